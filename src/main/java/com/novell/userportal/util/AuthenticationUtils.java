/*
 * Calls the local iprintauth service over HTTPS through RestUtil and turns its replies into Spring
 * ResponseEntity objects. Each public method builds a request URI and hands RestUtil a lambda,
 * which RestUtil runs only on an HTTP 200 reply. A RestOperationsException, from a non-200 reply
 * or a transport failure, becomes 400 with no body. The lambdas read the whole body line by line
 * and close the stream and reader in finally.
 */
package com.novell.userportal.util;

import com.novell.userportal.exceptions.ObjectsParsingException;
import com.novell.userportal.exceptions.RestOperationsException;
import com.novell.userportal.handlers.UserPortalBaseHandler;
import com.novell.userportal.model.AadPrincipal;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;

public class AuthenticationUtils extends UserPortalBaseHandler {

    static Logger logger = LogManager.getLogger(AuthenticationUtils.class);
    
	private static final String GET_AAD_BEARER_TOKEN_URL = "https://localhost/iprintauth/aad/login?ac=";
    private static final String GET_AAD_CONFIG_URL = "https://localhost/iprintauth/aad/configuration";
    /**
     * The value of this response header becomes the principal's bearer token.
     */
    private static final String AAD_JWT_TOKEN_HEADER_KEY = "auth-jwt-token";

    /**
     * Exchanges an authorization code for an AadPrincipal by appending the code to the login URL
     * as the ac query value, so code X gives ...login?ac=X. The raw ResponseEntity constructors
     * below are why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
	public ResponseEntity<AadPrincipal> getAadAccessToken(String authCode) {
		try {
			String requestUri = GET_AAD_BEARER_TOKEN_URL + authCode;
			return RestUtil.getRequest(requestUri, (response) -> {
				InputStream responseStream = null;
				InputStreamReader inputStreamReader = null;
				StringBuilder responseBuilder = new StringBuilder();
				AadPrincipal aadUserDTO = new AadPrincipal();

				try {
					if (response != null) {
						String json = null;
						responseStream = response.getEntity().getContent();
						inputStreamReader = new InputStreamReader(responseStream);
						BufferedReader reader = new BufferedReader(inputStreamReader);
						while ((json = reader.readLine()) != null) {
							responseBuilder.append(json);
						}
						// parseStringToDTO comes from UserPortalBaseHandler. If it fails, control
						// jumps to the catch below, no token is set, and the default principal is
						// returned with 500.
						aadUserDTO = parseStringToDTO(responseBuilder.toString(), AadPrincipal.class);
						
						//setting access token to userDTO
						String accessToken = response.getFirstHeader(AAD_JWT_TOKEN_HEADER_KEY).getValue();
						// An empty header value leaves the principal as parsed from the body, with
						// no bearer token set.
						if (!StringUtils.isEmpty(accessToken)) {
							aadUserDTO.setBearerToken(accessToken);
						}
					}
					// Also reached when the response is null, which returns an empty principal
					// with 200.
					return new ResponseEntity(aadUserDTO, HttpStatus.OK);
				} catch (ObjectsParsingException e) {
					logger.error("Exception in parsing iprint-auth response", e);
					// The body may be well-formed HTTP yet not parse into AadPrincipal; that case
					// is reported as 500, not 400.
					return new ResponseEntity(aadUserDTO, HttpStatus.INTERNAL_SERVER_ERROR);
				} finally {
					Utils.closeIOClosable(responseStream);
					Utils.closeIOClosable(inputStreamReader);
				}
			});
		} catch (RestOperationsException e) {
			logger.error("Exception in parsing iprint-auth request", e);
			// Any failure inside RestUtil ends here, including a non-200 reply from iprintauth.
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

    /**
     * Fetches the iprintauth AAD configuration and returns the body unparsed with 200. Because
     * readLine drops line breaks, a multi-line body comes back joined on one line.
     */
    @SuppressWarnings("unchecked")
	public ResponseEntity<String> checkAadConfig() {
		try {
			return RestUtil.getRequest(GET_AAD_CONFIG_URL, (response) -> {
				InputStream responseStream = null;
				InputStreamReader inputStreamReader = null;
				StringBuilder responseBuilder = new StringBuilder();

				try {
					if (response != null) {
						String json = null;
						responseStream = response.getEntity().getContent();
						inputStreamReader = new InputStreamReader(responseStream);
						BufferedReader reader = new BufferedReader(inputStreamReader);
						while ((json = reader.readLine()) != null) {
							responseBuilder.append(json);
						}
					}
					return new ResponseEntity<>(responseBuilder.toString(), HttpStatus.OK);
				} finally {
					Utils.closeIOClosable(responseStream);
					Utils.closeIOClosable(inputStreamReader);
				}

			});
		} catch (RestOperationsException e) {
			// The failure is logged only at warn level, and the caller gets 400 with no body.
			logger.warn("Exception in parsing iprint-auth response", e);
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}
}
