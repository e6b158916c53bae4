/*
 * Builds MockMvc over the web context loaded from the two XML files, adds the resource and webjar
 * filters plus the Spring Security chain, then drives sign-in, job, printer, configuration and
 * static-file requests as a browser would. Before any test runs, port 443 on localhost is checked,
 * and a separate JVM running stubs/MobileServer.java is launched only if nothing listens there;
 * that process is stopped after the last test. Signed-in state travels in the MockHttpSession that
 * signIn or the Azure AD login returns, and each later request must pass it explicitly. The mobile
 * server keeps its jobs in memory for the whole run, so a release or delete in one test is still
 * visible to the tests that follow.
 */
package com.novell.userportal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.userportal.authentication.ResourcesRequestFilter;
import com.novell.userportal.authentication.WebjarsRequestFilter;

import jakarta.servlet.ServletException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The jobs of the portal through its own XML configuration and web.xml's filters, against the mobile
 * server stand-in (stubs/), which is started here when nothing answers on https://localhost.
 * Each test uses its own jobs of stubs/mobileserver.txt, since releases and deletes change them.
 */
@SpringJUnitWebConfig(locations = { "file:src/main/webapp/WEB-INF/userportal-servlet.xml",
		"file:src/main/webapp/WEB-INF/userportal-security.xml" })
class UserPortalJobsTest {

	// Set only when this class launched the process; it stays null when a server was already
	// listening, so stopMobileServer leaves such a server running.
	private static Process mobileServer;

	// Rebuilt in setUp before every test from the injected context.
	private MockMvc mvc;

	@BeforeAll
	static void startMobileServer() throws Exception {
		// Any process that accepts connections on localhost:443 is taken to be the mobile server
		// and used as it is.
		if (mobileServerAnswers()) {
			return;
		}
		// Uses the same Java installation as the tests to run the source file by its relative
		// path, so the tests must run from the project root; the server's output and errors go
		// together into one log file under target.
		mobileServer = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/MobileServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/mobileserver.log")).start();
		// Polls at most 150 times, 200 ms apart, which is about 30 seconds; if the port never
		// answers, the method still returns, and the tests then fail on their own requests.
		for (int i = 0; i < 150 && !mobileServerAnswers(); i++) {
			Thread.sleep(200);
		}
	}

	@AfterAll
	static void stopMobileServer() {
		if (mobileServer != null) {
			// destroy() asks the process to end and does not wait for it.
			mobileServer.destroy();
		}
	}

	// Only opens and closes a TCP connection, with no TLS or HTTP exchange; any IOException, such
	// as a refused connection, counts as no answer.
	private static boolean mobileServerAnswers() {
		try (Socket socket = new Socket("localhost", 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@BeforeEach
	void setUp(WebApplicationContext context) {
		// MockMvc does not read web.xml, so its two filters are added here by hand;
		// springSecurity() wires in the security filter chain from the context, without which form
		// login and the access rules would not apply.
		mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(new ResourcesRequestFilter(), new WebjarsRequestFilter()).apply(springSecurity()).build();
	}

	// formLogin() posts the credentials, with a CSRF token, to the default /login URL; success
	// must redirect to "/", and the session it created is returned so later requests stay signed
	// in.
	private MockHttpSession signIn(String user, String password) throws Exception {
		return (MockHttpSession) mvc.perform(formLogin().user(user).password(password)).andExpect(redirectedUrl("/"))
				.andReturn().getRequest().getSession(false);
	}

	// The status is asserted before parsing, so a wrong status fails on the status check rather
	// than on malformed JSON.
	private JsonNode json(MockHttpServletRequestBuilder request, int status) throws Exception {
		MockHttpServletResponse response = mvc.perform(request).andReturn().getResponse();
		assertEquals(status, response.getStatus());
		return new ObjectMapper().readTree(response.getContentAsString());
	}

	// The printer name is pasted into the JSON as it is, so it must not contain quote characters;
	// 200 is expected even for failed releases, because the failure is reported in
	// responseMessage.
	private JsonNode release(MockHttpSession session, String jobId, String printer) throws Exception {
		return json(put("/jobs/" + jobId).session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"jobAction\":\"PRINT\",\"destPrinter\":\"" + printer + "\"}"), 200);
	}

	// jobIds must already be quoted and comma-separated, e.g. "\"1003\",\"9999\"" gives
	// {"jobs":["1003","9999"]}; deletion goes as a POST to /jobs/.
	private JsonNode delete(MockHttpSession session, String jobIds) throws Exception {
		return json(post("/jobs/").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"jobs\":[" + jobIds + "]}"), 200);
	}

	private String jobIds(MockHttpSession session) throws Exception {
		// Collects every id field under jobList and renders the list as text, e.g. "[1002, 1003]",
		// which callers search with contains.
		return json(get("/jobs/").session(session), 200).get("jobList").findValuesAsText("id").toString();
	}

	@Test
	void signInWithPasswordLandsOnHomePage() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		// A signed-in "/" goes through /proceed to the home page, and /login no longer shows the
		// form but sends the user on to /proceed.
		mvc.perform(get("/").session(session)).andExpect(redirectedUrl("/proceed"));
		mvc.perform(get("/proceed").session(session)).andExpect(forwardedUrl("/resources/html/home.html"));
		mvc.perform(get("/login").session(session)).andExpect(redirectedUrl("/proceed"));
		mvc.perform(get("/home").session(session)).andExpect(forwardedUrl("/resources/html/home.html"));
	}

	@Test
	void wrongPasswordReturnsToLoginPage() throws Exception {
		mvc.perform(formLogin().user("alice").password("wrong")).andExpect(redirectedUrl("/login?error"));
	}

	@Test
	void signedOutIsSentToLoginPage() throws Exception {
		mvc.perform(get("/")).andExpect(redirectedUrl("/login"));
		mvc.perform(get("/login")).andExpect(forwardedUrl("/resources/html/login.jsp"));
		// A protected page redirects to the absolute login URL, while "/" gives the relative
		// "/login"; both forms are pinned here.
		mvc.perform(get("/proceed")).andExpect(redirectedUrl("http://localhost/login"));
		// /ediruser does not redirect a signed-out caller; it answers 401 with a JSON body whose
		// name is an empty string.
		assertEquals("", json(get("/ediruser"), 401).get("name").asText());
	}

	@Test
	void aadCodeSignsInWithBearerToken() throws Exception {
		// GET /login with an ac parameter signs in without a password; the portal then calls the
		// mobile server with the bearer token it obtained, so listing Carol's job 3001 proves that
		// the token was kept.
		MockHttpSession session = (MockHttpSession) mvc.perform(get("/login").param("ac", "carol-code"))
				.andExpect(redirectedUrl("/proceed")).andReturn().getRequest().getSession(false);
		assertEquals("Carol Jones", json(get("/ediruser").session(session), 200).get("name").asText());
		assertTrue(jobIds(session).contains("3001"));
	}

	@Test
	void unknownAadCodeSignsNoOneIn() throws Exception {
		// A fresh session is passed in so that the test can check afterwards that the refused code
		// left it signed out.
		MockHttpSession session = new MockHttpSession();
		try {
			mvc.perform(get("/login").param("ac", "unknown-code").session(session));
		} catch (ServletException refusedCodeNotChecked) {
			// the controller reads the refused answer's empty body: a server error
		}
		// Whatever the login request did, the same session must still be unauthorized.
		mvc.perform(get("/ediruser").session(session)).andExpect(status().isUnauthorized());
	}

	@Test
	void aadConfigurationIsPassedOn() throws Exception {
		// /aad/config needs no sign-in and returns the Azure AD configuration from the mobile
		// server's data.
		assertEquals("example-tenant", json(get("/aad/config"), 200).get("tenant").asText());
	}

	@Test
	void whoAmIAndSignOut() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		assertEquals("alice", json(get("/ediruser").session(session), 200).get("name").asText());
		// Logout forwards to the login page; afterwards the same session gets 401 from /ediruser
		// and a redirect to login from /jobs/.
		mvc.perform(get("/logout").session(session)).andExpect(forwardedUrl("/resources/html/login.jsp"));
		mvc.perform(get("/ediruser").session(session)).andExpect(status().isUnauthorized());
		mvc.perform(get("/jobs/").session(session)).andExpect(redirectedUrl("http://localhost/login"));
	}

	@Test
	void walkupPrinterDetails() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		// A known printer gives PRINTER_LIST_SUCCESS together with its location in printerDTO.
		JsonNode found = json(get("/printers/lobby").session(session), 200);
		assertEquals("PRINTER_LIST_SUCCESS", found.get("responseMessage").asText());
		assertEquals("Lobby, ground floor", found.get("printerDTO").get("location").asText());
		// Passing "Room 5" as a URI template variable encodes the space, which checks that names
		// with spaces reach the server intact.
		assertEquals("Room five, first floor", json(get("/printers/{name}", "Room 5").session(session), 200).get("printerDTO").get("location").asText());
		// An unknown printer gives 400 with PRINTER_LIST_FAILURE, not 404.
		JsonNode unknown = json(get("/printers/nowhere").session(session), 400);
		assertEquals("PRINTER_LIST_FAILURE", unknown.get("responseMessage").asText());
	}

	@Test
	void listJobsOfTheSignedInUser() throws Exception {
		JsonNode jobs = json(get("/jobs/").session(signIn("alice", "alice-pass")), 200);
		assertEquals("JOBS_LIST_SUCCESS", jobs.get("responseMessage").asText());
		assertTrue(jobs.get("jobList").findValuesAsText("id").contains("1002"));
		// A user with no held jobs still gets 200, with JOBS_LIST_EMPTY instead of an error.
		JsonNode none = json(get("/jobs/").session(signIn("bob", "bob-pass")), 200);
		assertEquals("JOBS_LIST_EMPTY", none.get("responseMessage").asText());
	}

	@Test
	void releaseJobPrintsAndRemovesIt() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		// A successful release deletes the job on the server, so it must be gone from the next
		// listing.
		assertEquals("JOBS_PRINT_SUCCESS", release(session, "1001", "lobby").get("responseMessage").asText());
		assertFalse(jobIds(session).contains("1001"));
	}

	@Test
	void releaseFailuresAreToldApart() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		// Each server outcome maps to its own message: a down printer gives PRNT_DOWN, with server
		// code 5703 passed through in operationDto; another user's job (3002) gives ACCESS_DENIED;
		// an unknown job and an unknown printer both give the plain JOBS_PRINT_FAILURE.
		JsonNode down = release(session, "1002", "basement");
		assertEquals("JOBS_PRINT_FAILURE_PRNT_DOWN", down.get("responseMessage").asText());
		assertEquals(5703, down.get("operationDto").get(0).get("serverCode").asInt());
		assertEquals("JOBS_PRINT_FAILURE_ACCESS_DENIED", release(session, "3002", "lobby").get("responseMessage").asText());
		assertEquals("JOBS_PRINT_FAILURE", release(session, "9999", "lobby").get("responseMessage").asText());
		assertEquals("JOBS_PRINT_FAILURE", release(session, "1002", "nowhere").get("responseMessage").asText());
		// None of the failed attempts removed job 1002.
		assertTrue(jobIds(session).contains("1002"));
	}

	@Test
	void deleteJobsReportsEachJob() throws Exception {
		MockHttpSession session = signIn("alice", "alice-pass");
		// Deleting one of the user's own jobs gives JOBS_DELETE_SUCCESS, with 5700 for that job.
		JsonNode deleted = delete(session, "\"1004\"");
		assertEquals("JOBS_DELETE_SUCCESS", deleted.get("responseMessage").asText());
		assertEquals(5700, deleted.get("operationDto").get(0).get("serverCode").asInt());
		// One good id and one unknown id make the whole request JOBS_DELETE_FAILURE, but per-job
		// codes keep the request's order, [5700, 5702], and the good job is still deleted.
		JsonNode partly = delete(session, "\"1003\",\"9999\"");
		assertEquals("JOBS_DELETE_FAILURE", partly.get("responseMessage").asText());
		assertEquals("[5700, 5702]", partly.get("operationDto").findValuesAsText("serverCode").toString());
		String left = jobIds(session);
		assertFalse(left.contains("1003") || left.contains("1004"));
	}

	@Test
	void walkupConfiguration() throws Exception {
		// The walkup configuration is passed on as JSON with walkupEnabled and defaultPrinter.
		JsonNode config = json(get("/walkup/config/").session(signIn("alice", "alice-pass")), 200);
		assertTrue(config.get("walkupEnabled").asBoolean());
		assertEquals("lobby", config.get("defaultPrinter").asText());
	}

	@Test
	void onlyAllowListedFilesAreServed() throws Exception {
		// Only listed files are served: login.jsp is a forward target but gives 404 when requested
		// directly, and from the bootstrap webjar only the minified CSS is served, not its
		// JavaScript or a .gz variant.
		mvc.perform(get("/resources/html/home.html")).andExpect(status().isOk());
		mvc.perform(get("/resources/html/login.jsp")).andExpect(status().isNotFound());
		mvc.perform(get("/webjars/bootstrap/3.3.6/css/bootstrap.min.css")).andExpect(status().isOk());
		mvc.perform(get("/webjars/bootstrap/3.3.6/js/bootstrap.min.js")).andExpect(status().isNotFound());
		mvc.perform(get("/webjars/bootstrap/3.3.6/css/bootstrap.min.css.gz")).andExpect(status().isNotFound());
	}
}
