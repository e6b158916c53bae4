/*
 * Maps the portal's HTTP routes onto two handlers. Print-job routes go to PrintJobHandler and
 * return ResponseEntity bodies; page and login routes go to AuthenticationHandler and return view
 * paths or "redirect:" strings. Both handlers arrive through the @Autowired setters, so each route
 * needs them to have run first. The login route is the only one that builds an authentication.
 * When an authorization code "ac" is present, it swaps the code for an AadPrincipal and stores it
 * in the security context with ROLE_USER. The print-job handlers later read the user name and
 * credentials from that context.
 */
package com.novell.userportal.controller;

import com.novell.userportal.handlers.AuthenticationHandler;
import com.novell.userportal.handlers.PrintJobHandler;
import com.novell.userportal.model.AadPrincipal;
import com.novell.userportal.model.DeleteJobRequest;
import com.novell.userportal.model.JobActionDto;
import com.novell.userportal.model.JobsOperationResponse;
import com.novell.userportal.model.PrinterResponse;
import com.novell.userportal.model.UserJobResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class UserPortalController {
	private AuthenticationHandler	authHandler		= null;
	private PrintJobHandler		printJobHandler	= null;

	@RequestMapping(value = "/printers/{walkupprinter}", method = RequestMethod.GET )
	public ResponseEntity<PrinterResponse> listAssignedPrinter(@PathVariable("walkupprinter") String walkupprinter)
	{
		// The path variable is passed on raw; PrintJobHandler percent-encodes it as a single path
		// segment before building the server URL.
		return printJobHandler.listPrinters(walkupprinter);
	}
	
	@RequestMapping(value = "/jobs/", method = RequestMethod.GET )
	public ResponseEntity<UserJobResponse> listJobs()
	{
		// Takes no user parameter: the handler reads the current user from the security context.
		return printJobHandler.listJobs();
	}

	@RequestMapping(value = "/walkup/config/", method = RequestMethod.GET)
	@ResponseBody
	public String walkupConfiguration() {
		return printJobHandler.WalkupConfiguration();
	}

	@RequestMapping(value = "/jobs/{jobid}", method = RequestMethod.PUT)
	public ResponseEntity<JobsOperationResponse> releaseJob(@PathVariable("jobid") String jobid, @RequestBody JobActionDto jobActionDto) {
		// The PUT body is serialized back to JSON by the handler and forwarded with the encoded
		// job id appended to the user's jobs URL.
		return printJobHandler.releaseJob(jobid, jobActionDto);
	}
	/**
	 * Deletion of several jobs arrives as a POST with a DeleteJobRequest body, on the same path
	 * that lists jobs with GET.
	 */
	@RequestMapping(value = "/jobs/", method = RequestMethod.POST )
	public ResponseEntity<JobsOperationResponse> deleteJobs(@RequestBody DeleteJobRequest jobRequest)
	{		
		return printJobHandler.deleteJobs(jobRequest);
	}

	@RequestMapping(value = "/printers", method = RequestMethod.DELETE)
	public ResponseEntity<String> deletePrinters(ModelMap map) {
		return null;
	}

	@RequestMapping(value = "/", method = RequestMethod.GET)
	public String redirectToDefault(ModelMap map) {
		// Sends anonymous visitors to /login and authenticated ones to /proceed.
		return authHandler.redirectToDefault(map);
	}

	@RequestMapping(value = "/login", method = RequestMethod.GET)
	public String login(ModelMap model, @RequestParam(value = "ac",required = false) String ac) {
		// Without "ac" the request is treated as a plain visit to the login page; with it, as the
		// return from the AAD sign-in.
		if (ac!=null)
		{
			// getAadToken forwards the code to AuthenticationUtils, whose response body supplies
			// both the principal and its bearer token.
			ResponseEntity<AadPrincipal> aadPrincipal = authHandler.getAadToken(ac);
			List<GrantedAuthority> AUTHORITIES = new ArrayList<>();
			AUTHORITIES.add(new SimpleGrantedAuthority("ROLE_USER"));
			// The bearer token becomes the credential, which getLoggedInUserCredentials later
			// turns into the password sent to the print server.
			UsernamePasswordAuthenticationToken usernamePasswordAuthenticationToken = new UsernamePasswordAuthenticationToken(
					aadPrincipal.getBody(), aadPrincipal.getBody().getBearerToken(), AUTHORITIES);
			SecurityContextHolder.getContext().setAuthentication(usernamePasswordAuthenticationToken);
			// /proceed then decides between the home page and /login from the session state.
			return "redirect:/proceed";
		}
        else {
            return authHandler.login(model);
		}
	}

	@RequestMapping(value = "/aad/config", method = RequestMethod.GET)
	public ResponseEntity<String> checkAadConfig() {
		return authHandler.checkAadConfig();
	}



	@RequestMapping(value = "/logout", method = RequestMethod.GET)
	public String logout(ModelMap model) {
		return authHandler.logout(model);
	}
    @RequestMapping(value = "/proceed", method = RequestMethod.GET)
    public String redirectToProceed(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
        return authHandler.redirectToProceed(model, request, response);
    }

    /**
     * No method is given, so this route answers any HTTP method.
     */
    @RequestMapping("/ediruser")
    ResponseEntity<String> ediruser(Principal user)
    {
    	return authHandler.ediruser(user);
    }
	
	@RequestMapping(value = "/home", method = RequestMethod.GET)
	public String redirectToHome(ModelMap model)
	{
		// The path is returned as a view name, as in AuthenticationHandler, with no authentication
		// check.
		return "/resources/html/home.html";
	}
	/**
	 * @return the authHandler
	 */
	public AuthenticationHandler getAuthenticationHandler() {
		return authHandler;
	}

	/**
	 * @param authHandler
	 *            the authHandler to set
	 */
	@Autowired
	public void setAuthenticationHandler(AuthenticationHandler authHandler) {
		this.authHandler = authHandler;
	}
	/**
	 * @return the printJobHandler
	 */
	public PrintJobHandler getPrintJobHandler() {
		return printJobHandler;
	}

	/**
	 * @param printJobHandler the printJobHandler to set
	 */
	@Autowired
	public void setPrintJobHandler(PrintJobHandler printJobHandler) {
		this.printJobHandler = printJobHandler;
	}
}
