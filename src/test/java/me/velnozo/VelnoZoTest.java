/*
 * End-to-end tests of the plugin: each test launches Server.main, which runs Host, in a new Java
 * process whose working directory is the temporary folder, feeds it script lines and checks what
 * it prints. run sends its lines, closes standard input so Host leaves its read loop and disables
 * the plugin, and returns all output. A test that must read output or edit files midway calls
 * start first, and a later run writes to that same process. config gives the path that tests write
 * before the server starts.
 */
package me.velnozo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class VelnoZoTest {
	
	/**
	 * The prefix seen when no config.yml is written first, as in the console test; each § starts a
	 * colour code.
	 */
	private static final String PREFIX = "§8[§bVelnoZo§8] ";
	private static final String REFUSED = "§cVoce nao tem permissao.\n";
	/**
	 * Written as config.yml to turn the cooldown off, switch SMOKE and LEVEL_UP on and
	 * POTION_BREAK off, and set a short prefix and spawn message.
	 */
	private static final String NO_COOLDOWN = "prefix: '[P] '\nspawn: ok\nCOOLDOWN_ENABLED: false\nSMOKE: true\nLEVEL_UP: true\nPOTION_BREAK: false\n";
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Fails a test whose server never exits, because reading its output blocks until the process
	 * ends.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(30);
	private Writer in;
	private BufferedReader out;
	
	// Starts the stand-in server in the temporary folder and types the lines into it.
	private void start(String... lines) throws Exception {
		// Uses this JVM's java and class path so the child loads the plugin and the org.bukkit
		// classes. UTF-8 keeps § intact, and merged error output puts any stack trace in the text
		// the asserts read.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server").directory(dir.getRoot()).redirectErrorStream(true).start();
		in = new OutputStreamWriter(server.getOutputStream(), UTF_8);
		out = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
		// Input stays open, so the caller can read output before sending more.
		in.write(String.join("\n", lines) + "\n");
		in.flush();
	}
	
	private String run(String... lines) throws Exception {
		if (in == null) start(lines);
		else in.write(String.join("\n", lines) + "\n");
		// Closing input ends Host's loop, so the stream reaches its end; the suffix gives every
		// line, the last included, a trailing newline, so patterns can end in \n.
		in.close();
		return out.lines().collect(Collectors.joining("\n", "", "\n"));
	}
	
	private Path config() throws Exception {
		// JavaPlugin reads this file, when it exists, in place of the jar's config.yml.
		return Files.createDirectories(dir.getRoot().toPath().resolve("plugins/VelnoZo")).resolve("config.yml");
	}
	
	@Test
	public void setspawnMovesTheSpawnToThePlayersFlooredBlockOnlyWithPermission() throws Exception {
		// Each wait 3 moves the clock 60 ticks, past the three-second cooldown, so the queued
		// teleport has run.
		String out = run("join Ann 10.7 70 -0.3 velnozo.setspawn velnozo.spawn", "join Bob 1 2 3 velnozo.spawn",
				"Bob /setspawn", "Bob /spawn", "wait 3", "Ann /setspawn", "Ann /spawn", "wait 3");
		assertTrue(out.contains("Bob message " + PREFIX + REFUSED));
		assertTrue(out.contains("Bob teleport 0.0 64.0 0.0\n"));
		assertTrue(out.contains("Ann message " + PREFIX + "§aSpawn setado com sucesso!\n"));
		// Ann stands at 10.7 70 -0.3; flooring gives 10 70 -1, where truncation would have given 0
		// for z.
		assertTrue(out.contains("Ann teleport 10.0 70.0 -1.0\n"));
	}
	
	@Test
	public void spawnWithoutCooldownTeleportsAtOnceAndPlaysTheEffectsSwitchedOn() throws Exception {
		Files.write(config(), NO_COOLDOWN.getBytes(UTF_8));
		String out = run("join Ann 1 2 3 velnozo.spawn", "join Bob 1 2 3", "Ann /spawn", "Bob /spawn");
		// With the cooldown off, the message, teleport, sound and effect arrive back to back with
		// no wait.
		assertTrue(out.contains("Ann message [P] ok\nAnn teleport 0.0 64.0 0.0\nAnn sound LEVEL_UP 0.0 64.0 0.0\nAnn effect SMOKE 0.0 64.0 0.0\n"));
		assertFalse(out.contains("POTION_BREAK"));
		assertTrue(out.contains("Bob message [P] " + REFUSED));
	}
	
	@Test
	public void spawnWithCooldownTeleportsOnceAfterTheLastRequestsCooldown() throws Exception {
		// The requests come at ticks 0 and 40 with a 60-tick cooldown. A surviving first task
		// would fire at 60, inside the second wait; the second is due at 100, reached only by the
		// final wait 1, after Bob's notice.
		String out = run("join Ann 1 2 3 velnozo.spawn", "Ann /spawn", "wait 2", "Ann /spawn", "wait 2", "join Bob 0 0 0", "wait 1");
		assertTrue(out.contains("Ann message §7Teleportando ao Spawn... Aguarde §c3 §7segundos.\n"));
		assertTrue(out.endsWith("Bob message §9Este server esta usando o VelnoZo by Marco Dev.\n"
				+ "Ann teleport 0.0 64.0 0.0\nAnn message " + PREFIX + "§aVoce foi teleportado ao Spawn!\n"));
		// Pieces minus one counts Ann's teleports.
		assertEquals(1, out.split("Ann teleport").length - 1);
	}
	
	@Test
	public void rspawnReloadsTheSavedConfigOnlyWithPermission() throws Exception {
		// Reads until the first /setspawn is answered, so the plugin has handled it before
		// config.yml is read and rewritten.
		start("join Ann 0 0 0 velnozo.reload velnozo.setspawn", "Ann /setspawn");
		while (!out.readLine().contains("Spawn setado")) {}
		Files.write(config(), new String(Files.readAllBytes(config()), UTF_8).replace("§bVelnoZo", "§bNovo").getBytes(UTF_8));
		String out = run("join Bob 0 0 0", "Bob /rspawn", "Ann /rspawn", "Ann /setspawn");
		// Bob's /rspawn comes before Ann's, so his refusal still carries the old prefix.
		assertTrue(out.contains("Bob message " + PREFIX + REFUSED));
		assertTrue(out.contains("Ann message §8[§bNovo§8] §aSpawn setado com sucesso!\n"));
	}
	
	@Test
	public void velnozoShowsTheHelpOrWithoutPermissionTheUsage() throws Exception {
		Files.write(config(), NO_COOLDOWN.getBytes(UTF_8));
		String out = run("join Ann 0 0 0 velnozo.help", "join Bob 0 0 0", "Ann /velnozo", "Bob /velnozo");
		assertTrue(out.contains("Ann message §b/spawn - Para voce ir ate o spawn!\n"));
		// A false onCommand result makes Host print /velnozo as the usage line.
		assertTrue(out.contains("Bob message /velnozo\n"));
	}
	
	@Test
	public void consoleIsRefused() throws Exception {
		assertEquals("console message " + PREFIX + "§cNegativo Meu Nego\n", run("console /spawn"));
	}
	
	@Test
	public void signWithVelnozoOnTheFirstLineBecomesASpawnSignOnlyWithPermission() throws Exception {
		// The first line is matched ignoring case; Bob lacks velnozo.sign, so his sign is printed
		// unchanged.
		String out = run("join Ann 0 0 0 velnozo.sign", "join Bob 0 0 0", "sign Ann [VeLnOzO]|linha|c|d", "sign Bob [velnozo]|linha|c|d");
		assertTrue(out.contains("Ann message §e§8[§b§lSuperSpawn§8]§7Placa Criada com Sucesso!\nsign §8[§b§lSpawn§8]|linha|§fSpawn Ir|§2§lPT-BR\n"));
		assertTrue(out.contains("sign [velnozo]|linha|c|d\n"));
	}
	
	@Test
	public void voidAndFallDamageToPlayersIsCancelledButNotToOtherEntities() throws Exception {
		String spark = "Ann particle FIREWORKS_SPARK 0.0 64.0 0.0 32\n";
		// Ann joins at y -70; the VOID hit moves her to the spawn first, so she is inside the
		// 64-block radius of the four sparks of 32 sent there, while FALL only cancels.
		assertTrue(run("join Ann 30 -70 30", "damage Ann VOID", "damage Ann FALL", "damage Zombie VOID").endsWith("Ann teleport 0.0 64.0 0.0\n"
				+ spark + spark + spark + spark + "Ann cancelled true\nAnn cancelled true\nZombie cancelled false\n"));
	}
	
	@Test
	public void loginSendsTheNotice() throws Exception {
		assertEquals("Ann message §9Este server esta usando o VelnoZo by Marco Dev.\n", run("join Ann 0 0 0"));
	}
}
