/*
 * Covers the task routes on the shared server: creating a task and its workspace, listing, status,
 * type list, update and delete, and the 404 and 400 answers for unknown ids and an escaping name.
 * Task replies are JSON with status and results fields, which the helpers read directly.
 */
package cool.taomu.box.job.server.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import cool.taomu.box.job.server.TestServer;

import java.io.File;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaskControllerTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start();
	}

	static String create(final String name, final String datasourceId, final String dataProcessingId) throws Exception {
		final JsonNode answer = TestServer.json("POST", "task", "{\"taskName\":\"" + name + "\",\"datasourceId\":\"" + datasourceId + "\",\"dataProcessingId\":\"" + dataProcessingId + "\"}");
		// Checks the status inside the body and returns results, which postTask fills with the new
		// task id.
		assertEquals(200, answer.get("status").asInt());
		return answer.get("results").asText();
	}

	@Test
	void createTaskMakesWorkspaceRepositoryAndRow() throws Exception {
		final String id = create("数据分析", "ds1", "dp1");
		// The workspace folder is the converted task name under user.dir, so this name is expected
		// to become shujufenxi.
		final File workspace = new File(System.getProperty("user.dir"), "workspace/shujufenxi");
		for (final String folder : List.of("datasource", "dataprocessing", "dataresult")) {
			assertTrue(new File(workspace, folder).isDirectory(), folder);
		}
		try (Git git = Git.open(workspace)) {
			// git log lists newest first, so this is the latest commit, expected to be the one
			// adding .gitignore.
			final RevCommit first = git.log().call().iterator().next();
			assertEquals("add .gitignore file", first.getFullMessage());
		}
		final JsonNode task = TestServer.json("GET", "task/" + id, null).get("results");
		// taskDirectory is stored relative, starting with a slash, and a new task starts at
		// version 0.
		assertEquals("/shujufenxi", task.get("taskDirectory").asText());
		assertEquals(0, task.get("taskVersion").asInt());
	}

	@Test
	void listStatusTypeUpdateAndDelete() throws Exception {
		final String id = create("report", "ds1", "dp1");
		assertTrue(TestServer.json("GET", "task/list", null).get("results").findValuesAsText("taskId").contains(id));
		assertEquals("UNKNOWN", TestServer.json("GET", "task/status/" + id, null).get("results").get("result").asText());
		assertTrue(TestServer.json("GET", "task/status", null).get("results").findValuesAsText("taskId").contains(id));
		// The type list is positional: its third entry is expected to carry the key
		// data_processing_type.
		assertEquals("data_processing_type", TestServer.json("GET", "task/type", null).get("results").get(2).get("key").asText());

		final ObjectNode task = (ObjectNode) TestServer.json("GET", "task/" + id, null).get("results");
		task.put("taskName", "report2");
		TestServer.json("PUT", "task/" + id, task.toString());
		final JsonNode renamed = TestServer.json("GET", "task/" + id, null).get("results");
		assertEquals("report2", renamed.get("taskName").asText());
		// Renaming keeps the directory recorded when the task was created.
		assertEquals("/report", renamed.get("taskDirectory").asText());

		TestServer.send("DELETE", "task/" + id, null, null);
		assertFalse(TestServer.json("GET", "task/list", null).get("results").findValuesAsText("taskId").contains(id));
	}

	@Test
	void unknownIdsAndEscapingNamesAreRefused() throws Exception {
		// Every route, including run and exit, must answer 404 in the body; exit is the DELETE on
		// task/run.
		for (final String route : List.of("GET task/none", "PUT task/none", "DELETE task/none", "GET task/status/none", "GET task/run/none", "GET task/result/none", "DELETE task/run/none")) {
			final String[] parts = route.split(" ");
			// PUT is sent an empty JSON object as its body; the other routes send none.
			assertEquals(404, TestServer.json(parts[0], parts[1], parts[0].equals("PUT") ? "{}" : null).get("status").asInt(), route);
		}
		final JsonNode escaping = TestServer.json("POST", "task", "{\"taskName\":\"../escaped\"}");
		assertEquals(400, escaping.get("status").asInt());
		// The refusal must happen before any folder is created outside the workspace.
		assertFalse(new File(System.getProperty("user.dir"), "escaped").exists());
	}
}
