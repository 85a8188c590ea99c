/*
 * Drives the plug-in end to end through the CraftServer harness. Each test types joins, moves,
 * commands and ticks, then checks the printed log or the YAML files the plug-in saved under
 * plugins/CheckPoints. A new server is built before every test, so each one starts from freshly
 * written data files. park() is the shared setup that most tests begin with. Only
 * dataSurvivesARestart rebuilds the server on the same folder to prove the data is read back from
 * disk.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, typed into the stand-in server that loads the plug-in, in a server folder of its own. */
class CheckPointsTest {

	/**
	 * JUnit gives each test a new empty folder, so files saved by one test never reach another.
	 */
	@TempDir
	File dir;
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		server = new CraftServer(dir);
	}

	/** Types the lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// Noting the log size first lets the result hold only lines printed by these inputs, not
		// earlier output.
		int from = server.log.size();
		for (String line : lines)
			server.handle(line);
		// Lines are joined with newlines, which is why multi-line expectations repeat the "Op <- "
		// prefix on every message.
		return String.join("\n", server.log.subList(from, server.log.size()));
	}

	private FileConfiguration yml(String name) {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/CheckPoints/" + name));
	}

	/** An operator makes course park with checkpoint 1 on block (10,64,-3), looking west and 30° down. */
	private void park() throws Exception {
		// Standing at (10.5, 65, -2.5), the block under the feet floors to (10, 65-1, -3) = (10,
		// 64, -3).
		run("join Op op", "Op /cpa createcourse park", "Op move world 10.5 65 -2.5 90 30", "Op /cpa setcheckpoint park 1");
	}

	@Test
	void enableWritesTheDataFilesAndDisableRuns() {
		for (String f : new String[] { "config.yml", "checkpoints.yml", "courses.yml", "stats.yml" })
			assertTrue(new File(dir, "plugins/CheckPoints/" + f).isFile(), f);
		// Stopping runs onDisable so that path executes; nothing about it is asserted.
		server.stop();
	}

	@Test
	void listCourses() throws Exception {
		run("join Op op", "Op /cpa createcourse a", "Op /cpa createcourse b");
		// The same listing is expected from /cp, from /checkpoints typed at the console and from
		// /cpa list.
		for (String line : new String[] { "Op /cp", "console /checkpoints", "Op /cpa list" })
			assertTrue(run(line).endsWith("There are 2 courses: §6a§c, §6b"), line);
	}

	@Test
	void createCourseRefusesAnExistingName() throws Exception {
		park();
		assertTrue(run("Op /cpa createcourse park").contains("This course does already exist"));
		// The refused create must leave the saved course list with a single entry.
		assertEquals(List.of("park"), yml("courses.yml").getStringList("list"));
	}

	@Test
	void removeCourseDropsItsCheckpoints() throws Exception {
		park();
		assertTrue(run("Op /cpa removecourse park").contains("You removed the course §6park"));
		assertEquals(List.of(), yml("courses.yml").getStringList("list"));
		assertFalse(yml("checkpoints.yml").isSet("cs.park"));
		// A second removal shows the course is gone from the plug-in's memory too, not only from
		// the file.
		assertTrue(run("Op /cpa removecourse park").contains("This course does not exist!"));
	}

	@Test
	void setCheckpointStoresTheBlockUnderTheFeet() throws Exception {
		park();
		// Setting checkpoint 1 again is accepted, and the id list below must still hold a single
		// 1.
		run("Op /cpa setcheckpoint park 1");
		FileConfiguration cps = yml("checkpoints.yml");
		assertEquals("world", cps.getString("cs.park.cps.1.world"));
		assertEquals(List.of(10, 64, -3), List.of(cps.getInt("cs.park.cps.1.x"), cps.getInt("cs.park.cps.1.y"), cps.getInt("cs.park.cps.1.z")));
		Vector v = cps.getVector("cs.park.cps.1.vector"), d = cps.getVector("cs.park.cps.1.direction");
		// The stored vector is the block corner raised half a block: (10, 64+0.5, -3).
		assertArrayEquals(new double[] { 10, 64.5, -3 }, new double[] { v.x, v.y, v.z });
		// With yaw 90 and pitch 30, x = -cos30·sin90 = -√0.75, y = -sin30 = -0.5 and z =
		// cos30·cos90 is only nearly 0, hence the tolerance.
		assertArrayEquals(new double[] { -Math.sqrt(0.75), -0.5, 0 }, new double[] { d.x, d.y, d.z }, 1e-9);
		assertEquals(List.of(1), yml("courses.yml").getIntegerList("cs.park.ids"));
		assertTrue(run("Op /cpa setcheckpoint park x").contains("§4x§c is not a number"));
		assertTrue(run("Op /cpa setcheckpoint nope 2").contains("This course does not exist"));
	}

	@Test
	void removeCheckpoint() throws Exception {
		park();
		assertTrue(run("Op /cpa removecheckpoint park 1").contains("You removed the checkpoint §61"));
		assertEquals(List.of(), yml("courses.yml").getIntegerList("cs.park.ids"));
		assertFalse(yml("checkpoints.yml").isSet("cs.park.cps.1"));
	}

	@Test
	void infoShowsTheCountAndIds() throws Exception {
		park();
		run("Op move world 20.5 70 4.5", "Op /cpa setcheckpoint park 2");
		// Each id is a separate message, and an empty message sits between the header and the
		// list.
		assertTrue(run("Op /cpa info park").contains("§62 §bcheckpoints with the following IDs:\nOp <- \nOp <- §b- §61\nOp <- §b- §62"));
	}

	@Test
	void teleportLandsCentredOneBlockAboveTheCheckpoint() throws Exception {
		park();
		// From block (10,64,-3) the expected point is (10.5, 65.5, -2.5), with the saved yaw 90
		// and pitch 30 restored.
		assertTrue(run("Op move world 0 65 0", "Op /cpa tp park 1").contains("Op teleported to world 10.5 65.5 -2.5 yaw 90.0 pitch 30.0"));
		// Both tp and teleport are accepted; an id the course lacks is refused.
		assertTrue(run("Op /cpa teleport park 3").contains("does not contain the checkpoint §43"));
	}

	@Test
	void helpForNoOrAWrongSubCommand() throws Exception {
		run("join Op op");
		for (String line : new String[] { "Op /cpa", "Op /cpa help", "Op /cpa fly park" })
			assertTrue(run(line).contains("§a/cpa tp <coursename> <id>"), line);
	}

	@Test
	void walkingOntoACheckpointRecordsIt() throws Exception {
		park();
		run("join Alex");
		// Neither the right coordinates in another world nor a spot 1.5 blocks off along x counts,
		// so nothing is printed.
		assertEquals("", run("Alex move nether 10.5 65 -2.5", "Alex move world 12 65 -2.5"));
		assertTrue(run("Alex move world 10.5 65 -2.5").contains("Alex <- §7[§3park§7] §9You reached the checkpoint §61"));
		// Alex is the second player to join, after Op; the stats file keys the reached id by his
		// UUID and the course name.
		assertEquals(1, yml("stats.yml").getInt(server.players.get(1).getUniqueId() + ".park"));
	}

	@Test
	void backToTheLastReachedCheckpoint() throws Exception {
		park();
		run("join Alex", "Alex move world 10.5 65 -2.5", "Alex move world 30 65 30");
		// Going back to a reached checkpoint lands at y 65.0, half a block lower than the
		// operator's tp at 65.5.
		assertTrue(run("Alex /cp park").contains("Alex teleported to world 10.5 65.0 -2.5 yaw 90.0 pitch 30.0"));
		assertTrue(run("Alex move nether 0 65 0", "Alex /cp park").contains("You can't use this from this world"));
		assertTrue(run("Alex /cp nope").contains("This course does not exist"));
	}

	@Test
	void particlesGoToThePlayersInTheCheckpointsWorld() throws Exception {
		park();
		run("join Alex", "Alex move nether 0 65 0");
		// Nothing shows for 19 ticks, tick 20 gives the first burst, and the next 10 ticks give
		// exactly one more, only to Op, who is in the checkpoint's world.
		assertEquals("", run("tick 19"));
		String shown = "Op <- particles witchMagic at 10.5 65.0 -2.5 offset 0.0 0.0 0.0 speed 1.0 count 20";
		assertEquals(shown, run("tick 1"));
		assertEquals(shown, run("tick 10"));
	}

	@Test
	void refusals() throws Exception {
		park();
		// Bob loses cp.use, so stepping onto the checkpoint prints nothing for him.
		run("join Alex", "join Bob -cp.use");
		assertTrue(run("Alex /cpa list").contains("Why do you want to do this?"));
		assertTrue(run("Bob /cp").contains("Why did you even try?"));
		assertEquals("", run("Bob move world 10.5 65 -2.5"));
		// The console gets different refusals from /cpa and from /cp.
		assertTrue(run("console /cpa list").contains("use this as a player"));
		assertTrue(run("console /cp park").contains("You have to be a player, sorry"));
	}

	@Test
	void dataSurvivesARestart() throws Exception {
		park();
		run("join Alex", "Alex move world 10.5 65 -2.5");
		// Stopping and building a new server on the same folder forces the data to come back from
		// the files.
		server.stop();
		server = new CraftServer(dir);
		assertTrue(run("join Op op", "Op /cpa info park").contains("§61 §bcheckpoints"));
		assertTrue(run("join Alex", "Alex /cp park").contains("Alex teleported to world 10.5 65.0 -2.5"));
	}
}
