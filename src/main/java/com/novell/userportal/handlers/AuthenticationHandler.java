/*
 * Chooses where login-related routes lead by reading the Spring Security context. A missing
 * authentication and an AnonymousAuthenticationToken both count as logged out and lead to the
 * login page or /login; anything else leads to /proceed. It also reports the current user's name
 * as a small JSON string and passes AAD code exchange and configuration checks to
 * AuthenticationUtils.
 */
package com.novell.userportal.handlers;

import com.novell.userportal.model.AadPrincipal;
import com.novell.userportal.util.AuthenticationUtils;
import com.novell.userportal.util.RestUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.security.Principal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.ui.ModelMap;

public class AuthenticationHandler extends UserPortalBaseHandler {

	static Logger logger = LogManager.getLogger(AuthenticationHandler.class);
	/**
	 * One AuthenticationUtils per handler instance serves both getAadToken and checkAadConfig.
	 */
	AuthenticationUtils authUtil = new AuthenticationUtils();
	public String redirectToDefault(ModelMap map) {
		// instanceof is false for null, so both tests are needed to treat a missing authentication
		// as logged out.
		if ((SecurityContextHolder.getContext().getAuthentication() instanceof AnonymousAuthenticationToken) || SecurityContextHolder.getContext().getAuthentication() == null) 
		{
			return "redirect:/login";
		}
		else 
		{
			return "redirect:/proceed";
		}
	}

	public String login(ModelMap model) {
		if ((SecurityContextHolder.getContext().getAuthentication() instanceof AnonymousAuthenticationToken) || SecurityContextHolder.getContext().getAuthentication() == null) {
			// Returns the login page path as the view only when nobody is authenticated; an
			// authenticated user is redirected instead.
			return "/resources/html/login.jsp";
		}
		return "redirect:/proceed";
	}

	public String logout(ModelMap model) {
			// Clearing the authentication makes later checks in redirectToDefault, login and
			// ediruser treat the caller as anonymous.
			SecurityContextHolder.getContext().setAuthentication(null);
			return "/resources/html/login.jsp";
	}
	public String redirectToProceed(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
		// getSession() creates a session when none exists, so the outcome rests on isNew(): a
		// session created by this very request sends the user to /login.
		if (request.getSession() != null && !request.getSession().isNew()) {
        	return "/resources/html/home.html";
        }
		else
		{
			return "redirect:/login";
		}
	}
	public ResponseEntity<String> ediruser(Principal user)
	{
		if ((SecurityContextHolder.getContext().getAuthentication() instanceof AnonymousAuthenticationToken) || SecurityContextHolder.getContext().getAuthentication() == null) 
		{
			// An unauthenticated caller still gets the JSON shape, with an empty name and status
			// 401.
			return new ResponseEntity<String>(String.format("{\"name\" : \"%s\"}", ""), HttpStatus.UNAUTHORIZED);
		}
		else
		{
			// AAD principals show their display name; any other authentication falls back to
			// getName(), so a name user1 yields {"name" : "user1"}.
			if(RestUtil.isAADPrincipal()) {
				return new ResponseEntity<String>(String.format("{\"name\" : \"%s\"}", ((AadPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getDisplayName()), HttpStatus.OK);
			}
			return new ResponseEntity<String>(String.format("{\"name\" : \"%s\"}", SecurityContextHolder.getContext().getAuthentication().getName()), HttpStatus.OK);
		}
	}

	public ResponseEntity<AadPrincipal> getAadToken(String authCode) {
		return authUtil.getAadAccessToken(authCode);
	}

	public ResponseEntity<String> checkAadConfig() {
		return authUtil.checkAadConfig();
	}


}
