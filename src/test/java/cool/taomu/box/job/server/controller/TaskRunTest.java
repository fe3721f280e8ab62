/*
 * Integration tests that drive task runs through the test server's HTTP API. Setup starts the
 * server, makes a shared folder for script files, and registers a local git repository as the data
 * source 'git'. Each test does the same steps in order. It inserts a data processing row and a
 * task with task(), starts the task with GET task/run/{id}, then polls task/result with
 * awaitResult until the wanted status and row count appear. The tests share one database and one
 * workspace folder under user.dir, so task names must differ between tests.
 */
package cool.taomu.box.job.server.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import cool.taomu.box.job.server.TestServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaskRunTest {
	/**
	 * Values of results.status in task/result answers; the tests wait for these.
	 */
	private static final int FAIL = 0;

	private static final int SUCCESS = 1;

	private static final int IN_PROGRESS = 4;

	private static Path scripts;

	@BeforeAll
	static void dataSourceRepository() throws Exception {
		TestServer.start();
		scripts = Files.createTempDirectory("scripts");
		final File data = Files.createTempDirectory("data").toFile();
		try (Git git = Git.init().setDirectory(data).setInitialBranch("master").call()) {
			Files.writeString(new File(data, "data.csv").toPath(), "a,1\nb,2\nc,3\n");
			git.add().addFilepattern("data.csv").call();
			git.commit().setMessage("data").call();
			// dev gets its own content, d,4, so a test can tell which branch it read.
			git.checkout().setCreateBranch(true).setName("dev").call();
			Files.writeString(new File(data, "data.csv").toPath(), "d,4\n");
			git.commit().setAll(true).setMessage("dev data").call();
			// Back on master, so dev stays an unchecked-out branch of the source; a clone of
			// master then has dev only as a remote branch.
			git.checkout().setName("master").call();
		}
		TestServer.sql("INSERT INTO TAOMUBOX_JOB_DATA_SOURCE(uuid, name, datasource_type, address) VALUES('git', 'data', 1, 'file://" + data.getAbsolutePath() + "(master)')");
	}

	/** A data processing row of that type over a script file of that content, and a task using it and the data source. */
	private static String task(final String name, final String dataSource, final int type, final String script) throws Exception {
		// With a null script no file is written, so the row points at a file that does not exist;
		// failingScriptsLeaveTaskFailed relies on this.
		final Path file = scripts.resolve(name + ".script");
		if (script != null) {
			Files.writeString(file, script);
		}
		// The name is used as both uuid and name, so calling this twice with one name would insert
		// a second row with the same uuid.
		TestServer.sql("INSERT INTO TAOMUBOX_JOB_DATA_PROCESSING(uuid, name, DATA_PROCESSING_TYPE, script_file_path) VALUES('" + name + "', '" + name + "', " + type + ", '" + file + "')");
		return TaskControllerTest.create(name, dataSource, name);
	}

	/** Waits for the task's status and result rows (while update re-saves the row, the task answers 404). */
	private static JsonNode awaitResult(final String id, final int status, final int rows) throws Exception {
		// The predicate checks the HTTP status first, so the 404 answers given while the row is
		// re-saved are skipped rather than read.
		return TestServer.await("task/result/" + id, answer -> answer.get("status").asInt() == 200
			&& answer.get("results").get("status").asInt() == status && answer.get("results").get("result").size() == rows).get("results");
	}

	@Test
	void groovyRunCommitsResultFilesAndRerunRaisesVersion() throws Exception {
		// Type 4 runs Groovy: pull the source, print data.csv through the shell, then turn each
		// printed line into a CSV row.
		final String id = task("lines", "git", 4, "datasource { pull(\"\") }\nshell \"cat ${workspace}/datasource/data.csv\"\n"
			+ "analyze(\"lines\") { analyzer { lines -> lines.each { csv(it.split(\",\")) } } }\n");
		assertEquals(200, TestServer.json("GET", "task/run/" + id, null).get("status").asInt());
		final JsonNode first = awaitResult(id, SUCCESS, 2);
		final File workspace = new File(System.getProperty("user.dir"), "workspace/lines");
		assertEquals("a,1\nb,2\nc,3\n", Files.readString(new File(workspace, "dataresult/lines.result.txt").toPath()));
		// The CSV writer ends lines with CRLF, while the shell output keeps the LF of data.csv.
		assertEquals("a,1\r\nb,2\r\nc,3\r\n", Files.readString(new File(workspace, "dataresult/lines.lines.result.csv").toPath()));

		// A second run of the same task; it must replace the results rather than add to them.
		TestServer.json("GET", "task/run/" + id, null);
		final String firstRow = first.get("result").get(0).get("uuid").asText();
		// Waiting until the first run's row uuid is gone makes sure the two rows come from the
		// rerun.
		TestServer.await("task/result/" + id, answer -> answer.get("status").asInt() == 200 && answer.get("results").get("status").asInt() == SUCCESS
			&& answer.get("results").get("result").size() == 2 && !answer.get("results").findValuesAsText("uuid").contains(firstRow));
		// The first run is version 0, so one rerun gives 1.
		assertEquals(1, TestServer.json("GET", "task/" + id, null).get("results").get("taskVersion").asInt());
		final List<String> messages = new ArrayList<String>();
		try (Git git = Git.open(workspace)) {
			for (final RevCommit commit : git.log().call()) {
				messages.add(commit.getFullMessage().split("\n")[0]);
			}
		}
		// git log lists newest first, so this reads bottom-up: .gitignore, the first run's v0,
		// then the rerun removing and adding v1.
		assertEquals(List.of("add v1", "rm v1", "add v0", "add .gitignore file"), messages.subList(0, 4));
	}

	@Test
	void checkoutSwitchesToABranchOnlyTheRemoteHas() throws Exception {
		final String id = task("branch", "git", 4, "datasource { pull(\"\"); checkout(\"dev\") }\nshell \"cat ${workspace}/datasource/data.csv\"\n");
		TestServer.json("GET", "task/run/" + id, null);
		awaitResult(id, SUCCESS, 1);
		// The checkout worked only if dev's content, not master's, was printed.
		assertEquals("d,4\n", Files.readString(new File(System.getProperty("user.dir"), "workspace/branch/dataresult/branch.result.txt").toPath()));
	}

	/** The key files an ssh pull writes to the temp folder. */
	private static Set<Path> keyFiles() throws Exception {
		try (Stream<Path> files = Files.list(Path.of(System.getProperty("java.io.tmpdir")))) {
			// Only names are matched; callers compare snapshots taken before and after a run to
			// find what the pull wrote.
			return files.filter(file -> file.getFileName().toString().matches("taomubox.*pub")).collect(Collectors.toCollection(HashSet::new));
		}
	}

	@Test
	void pullHandsOnTheWholePasswordAndKeepsTheKeyFilePrivateAndTemporary() throws Exception {
		final List<String> authorizations = new CopyOnWriteArrayList<String>();
		final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// String.valueOf records a missing header as "null"; the 401 with a Basic challenge makes
		// the client retry with its credentials.
		http.createContext("/", exchange -> {
			authorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"git\"");
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
		});
		http.start();
		// The expected header below is user:pass/word, so only the first slash of authorize_info
		// separates user from password.
		TestServer.sql("INSERT INTO TAOMUBOX_JOB_DATA_SOURCE(uuid, name, datasource_type, address, authorize_info) VALUES('http', 'http', 1, 'http://127.0.0.1:" + http.getAddress().getPort() + "/data.git(master)', 'user/pass/word')");
		final String httpPull = task("httppull", "http", 4, "datasource { pull(\"\") }");
		TestServer.json("GET", "task/run/" + httpPull, null);
		// The server always answers 401, so the pull must end in FAIL.
		awaitResult(httpPull, FAIL, 0);
		http.stop(0);
		assertTrue(authorizations.contains("Basic " + Base64.getEncoder().encodeToString("user:pass/word".getBytes())), authorizations.toString());

		try (ServerSocket ssh = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Without a timeout, accept would hang the test if the pull never connected.
			ssh.setSoTimeout(30000);
			TestServer.sql("INSERT INTO TAOMUBOX_JOB_DATA_SOURCE(uuid, name, datasource_type, address, authorize_info) VALUES('ssh', 'ssh', 1, 'ssh://git@127.0.0.1:" + ssh.getLocalPort() + "/data.git(master)', 'key')");
			final String sshPull = task("sshpull", "ssh", 4, "datasource { pull(\"\") }");
			final Set<Path> before = keyFiles();
			TestServer.json("GET", "task/run/" + sshPull, null);
			// While the connection is held open the pull is still running, so its key file must
			// exist now: exactly one new file, readable and writable by the owner only.
			try (Socket connection = ssh.accept()) {
				final Set<Path> written = keyFiles();
				written.removeAll(before);
				assertEquals(1, written.size());
				assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(written.iterator().next()));
			}
			awaitResult(sshPull, FAIL, 0);
			// After the failed pull the key file must be gone again.
			assertEquals(before, keyFiles());
		}
	}

	@Test
	void failingScriptsLeaveTaskFailed() throws Exception {
		final String throwing = task("throwing", "git", 4, "noSuchMethod()");
		// No script file is written, so the run fails on opening it.
		final String missing = task("missing", "git", 4, null);
		TestServer.json("GET", "task/run/" + throwing, null);
		TestServer.json("GET", "task/run/" + missing, null);
		awaitResult(throwing, FAIL, 0);
		awaitResult(missing, FAIL, 0);
		assertTrue(TestServer.json("GET", "task/" + throwing, null).get("results").get("exceptionInfo").asText().contains("noSuchMethod"));
		assertTrue(TestServer.json("GET", "task/" + missing, null).get("results").get("exceptionInfo").asText().contains("FileNotFound"));
	}

	@Test
	void exitStopsARunningShellScript() throws Exception {
		// Type 1 runs the file as a shell script; 60 seconds is long enough to be stopped while
		// still in progress.
		final String id = task("sleeping", "git", 1, "sleep 60");
		TestServer.json("GET", "task/run/" + id, null);
		awaitResult(id, IN_PROGRESS, 0);
		final long start = System.currentTimeMillis();
		assertEquals(200, TestServer.json("DELETE", "task/run/" + id, null).get("status").asInt());
		awaitResult(id, FAIL, 0);
		// Far under the 60-second sleep, so the DELETE stopped the script rather than waiting for
		// it to end.
		assertTrue(System.currentTimeMillis() - start < 30000);
		// Once the run has stopped, nothing is left to stop and the endpoint answers 404.
		assertEquals(404, TestServer.json("DELETE", "task/run/" + id, null).get("status").asInt());
	}
}
