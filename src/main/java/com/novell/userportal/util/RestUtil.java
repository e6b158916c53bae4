/*
 * Sends HTTP GET, PUT and DELETE requests over TLS with Apache HttpClient 5 and returns the
 * response body as a string. Each call builds a fresh client through createHttpClient, executes
 * once and closes the client in finally, so no connection is reused across calls. Before sending,
 * the string-returning methods set a JSON Content-Type and take the Authorization header from the
 * current Spring security context: a bearer token when the principal is an AadPrincipal, otherwise
 * Basic from the passed credentials. Status codes a method does not accept become a
 * RestOperationsException carrying that method's error code, and other exceptions are wrapped with
 * the same code. getWalkupConfigurationRequest is the exception: it returns JSON error strings
 * instead of throwing.
 */
package com.novell.userportal.util;

import com.novell.userportal.constants.RestResponse;
import com.novell.userportal.exceptions.RestOperationsException;
import com.novell.userportal.model.AadPrincipal;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.auth.AuthSchemeFactory;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPut;
import org.apache.hc.client5.http.impl.auth.BasicSchemeFactory;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.ssl.SSLContexts;
import org.apache.hc.core5.ssl.TrustStrategy;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;

public class RestUtil {

	/**
	 * This is the protocol the SSLContext is created for; each socket is then limited to the
	 * versions in TLS_PROTOCOLS_ENABLED.
	 */
	private static final String TLS_VER = "TLSv1.3";
	private static final String[] TLS_PROTOCOLS_ENABLED= new String[]{"TLSv1.2","TLSv1.3"};
	
	  static Logger logger = LogManager.getLogger(RestUtil.class);
	 
	  /**
	   * Returns the body of a 200 reply with its line breaks removed; any other status throws
	   * E_1001. The credentials are read only when the current principal is not an AadPrincipal.
	   */
	  public static String getRequest(String restEndPoint,UsernamePasswordCredentials credentials) throws RestOperationsException {		  

		  logger.info("Sending HTTP GET request to : " + restEndPoint); 
		  InputStream responseStream = null;
		  InputStreamReader inputStreamReader = null;
		  StringBuilder responseBuilder = new StringBuilder();
		  HttpClient httpClient = null;
		  String json = null;
		  HttpGet request = null;
          try {
			  request = new HttpGet(restEndPoint);
			  request.addHeader("Content-Type", "application/json");
			  if(isAADPrincipal()) {
				  request.setHeader("Authorization", "Bearer " + getBearerToken());
			  } else {
				  request.addHeader("Authorization", getBasicAuthHeader(credentials));
			  }
			  HttpClientBuilder builder = HttpClientBuilder.create();
			  httpClient = createHttpClient(builder);
			  ClassicHttpResponse response= (ClassicHttpResponse) httpClient.execute(request);
			  int responseResult = response.getCode();
			  // The empty branch accepts 200 and falls through to read the body; the 503 case
			  // differs from other statuses only in its extra log line.
			  if (responseResult == HttpStatus.SC_OK) {
			  } else {
				  if (responseResult == HttpStatus.SC_SERVICE_UNAVAILABLE) {
					 logger.error("Mobile Server or PSM down");
					 logger.error(response.toString());
					 throw new RestOperationsException(RestResponse.E_1001, response.getReasonPhrase(), new Exception(response.toString()));
				  } else {
				  logger.error(response.toString());
				  throw new RestOperationsException(RestResponse.E_1001, response.getReasonPhrase(), new Exception(response.toString()));
				  }
			  }
				responseStream=response.getEntity().getContent();
				inputStreamReader = new InputStreamReader(responseStream);
				BufferedReader reader = new BufferedReader(inputStreamReader); 
				// readLine strips line terminators, so the lines are concatenated.
				// InputStreamReader decodes with the platform default charset.
				while ((json=reader.readLine())!= null) {
					responseBuilder.append(json);
				}
			  
		  } catch (RestOperationsException e) {
			  // Rethrown as is, so the error built above is not wrapped a second time by the
			  // generic catch below.
			  throw e;
		  } catch (Exception e) {
			  logger.error(e);
			  // Transport, TLS and header failures all surface as E_1001.
			  throw new RestOperationsException(RestResponse.E_1001, e);
		  }
		  finally {
			  // Resources are closed in order: stream, reader, then client. Each close tolerates
			  // null, for example when execute threw before the stream was opened.
			  Utils.closeIOClosable(responseStream);
			  Utils.closeIOClosable(inputStreamReader);
			  Utils.closeIOClosable((Closeable) httpClient);	  
		   }
		  // Reached only on success, since every failure path above throws.
		  logger.info("HTTP GET response recieved : " + responseBuilder.toString());
		  return responseBuilder.toString();
	  }

	  /**
	   * The handler runs inside the try, so it must finish reading the entity before finally
	   * closes the client; its result is returned as given. No Content-Type or Authorization
	   * header is sent, and a non-200 reply never reaches the handler.
	   */
	  public static ResponseEntity getRequest(String uri, HttpClientResponseHandler<ResponseEntity> responseHandler) throws RestOperationsException {
		  HttpClient httpClient = null;
		  HttpGet request = null;
			try {
				request = new HttpGet(uri);
				HttpClientBuilder builder = HttpClientBuilder.create();
				httpClient = createHttpClient(builder);
				ClassicHttpResponse response = (ClassicHttpResponse) httpClient.execute(request);
				int responseResult = response.getCode();
				if(responseResult == HttpStatus.SC_OK) {
					return responseHandler.handleResponse(response);
				} else {
					if (responseResult == HttpStatus.SC_SERVICE_UNAVAILABLE) {
						logger.error("iPrintAuth down");
						logger.error(response.toString());
						throw new RestOperationsException(RestResponse.E_1001, response.getReasonPhrase(), new Exception(response.toString()));
					} else {
						logger.error(response.toString());
						throw new RestOperationsException(RestResponse.E_1001, response.getReasonPhrase(), new Exception(response.toString()));
					}
				}
			} catch (RestOperationsException e) {
			  	throw e;
			} catch (Exception e) {
				logger.error(e);
				// Exceptions thrown by the handler itself, such as an IOException while reading,
				// are wrapped here as E_1001.
				throw new RestOperationsException(RestResponse.E_1001, e);
			} finally {
				Utils.closeIOClosable((Closeable) httpClient);
			}
	  }


	  /**
	   * Never throws. A non-200 reply or any exception yields an error JSON object, and an empty
	   * body yields {}. Otherwise the joined body lines are returned.
	   */
	  public static String getWalkupConfigurationRequest(String restEndPoint,UsernamePasswordCredentials credentials)
	  {
		  logger.info("Sending HTTP GET walkup configuration request to: " + restEndPoint); 		  
		  HttpClient httpClient = null;
		  InputStream responseStream = null;
		  InputStreamReader inputStreamReader = null;
		  StringBuilder responseBuilder = new StringBuilder();
		  String json = null;
		  try {			  
			  HttpGet request = new HttpGet(restEndPoint);
              request.addHeader("Content-Type", "application/json");
              if(isAADPrincipal()) {
     				  request.setHeader("Authorization", "Bearer " + getBearerToken());
      		  }
      		  else {
      			  request.addHeader("Authorization", getBasicAuthHeader(credentials));
      		   }            
              HttpClientBuilder builder = HttpClientBuilder.create();
              httpClient = createHttpClient(builder);
              ClassicHttpResponse response= (ClassicHttpResponse) httpClient.execute(request);
              int responseResult = response.getCode();
              if (responseResult == HttpStatus.SC_OK) {
				    responseStream=response.getEntity().getContent();
					 inputStreamReader = new InputStreamReader(responseStream);
					 BufferedReader reader = new BufferedReader(inputStreamReader); 
					// Reading the first line separately detects an empty body, so callers get the
					// JSON {} instead of an empty string.
					if ((json = reader.readLine()) != null) {
						responseBuilder.append(json);
						while ((json = reader.readLine()) != null) {
							responseBuilder.append(json);
						}
					} else {
						// The finally block still closes the stream, reader and client before this
						// value is returned, and the success log below is skipped.
						return "{}";
					}
				} else {
					logger.error(response.toString());
				    return "{\"error\":\" \"}";
				} 
	      } catch (Exception e) {
	  		logger.error(e);
	  		return "{\"error\":\" \"}";
	  	 } finally {
	  		Utils.closeIOClosable(responseStream);
			Utils.closeIOClosable(inputStreamReader);
			Utils.closeIOClosable((Closeable) httpClient);
			}
   		logger.info("HTTP GET response recieved for walkup configuration : " + responseBuilder.toString());
    	return responseBuilder.toString();
	  }
	  

	  /**
	   * Sends requestBody with DELETE as a UTF-8 JSON entity. The bodies of 207, 200 and 500
	   * replies are returned to the caller, so a 500 comes back as text rather than an exception;
	   * any other status throws E_1002.
	   */
	  public static String deleteRequest(String restEndPoint, String requestBody,UsernamePasswordCredentials credentials) throws RestOperationsException {

		  logger.info("Sending HTTP DELETE request to : " + restEndPoint); 
		  String json = null;
		  HttpClient httpClient = null;
		  InputStream responseStream = null;
		  InputStreamReader inputStreamReader = null;
		  StringBuilder responseBuilder = new StringBuilder();
		  try {
			  HttpDelete httpDelete = new HttpDelete(restEndPoint);
			   StringEntity input = new StringEntity(requestBody, StandardCharsets.UTF_8);
			   httpDelete.addHeader("Content-Type", "application/json");
			   httpDelete.setEntity(input);
			   if(isAADPrincipal()) {
				   httpDelete.setHeader("Authorization", "Bearer " + getBearerToken());
			   }
			   else {
				   httpDelete.addHeader("Authorization", getBasicAuthHeader(credentials));
			   }			   
			   HttpClientBuilder builder = HttpClientBuilder.create();
			   httpClient = createHttpClient(builder);
			   ClassicHttpResponse response = (ClassicHttpResponse) httpClient.execute(httpDelete);
			   int responseResult = response.getCode();
			    // A 207 skips the checks, while 200 and 500 pass through the empty branches; every
			    // other status throws.
			    if (responseResult != HttpStatus.SC_MULTI_STATUS) {
			    	if(responseResult == HttpStatus.SC_OK) {
			    		// 200: the body is read below
			    	} else if(responseResult == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
			    		// 500: the body is read below as well
			    	} else {
					if (responseResult == HttpStatus.SC_SERVICE_UNAVAILABLE) {
						logger.error("Mobile Server or PSM down");
						logger.error(response.toString());
						throw new RestOperationsException(RestResponse.E_1002, response.getReasonPhrase(), new Exception(response.toString()));
					} else {
						logger.error(response.toString());
						throw new RestOperationsException(RestResponse.E_1002, response.getReasonPhrase(), new Exception(response.toString()));
						}
					}
			    }
				responseStream=response.getEntity().getContent();
				 inputStreamReader = new InputStreamReader(responseStream);
				BufferedReader reader = new BufferedReader(inputStreamReader); 
				while ((json=reader.readLine())!= null) {
					responseBuilder.append(json);
				}
	      } catch (RestOperationsException e) {
	  		throw e;
	  	  } catch (Exception e) {
	  		logger.error(e);
	  		// Failures other than HTTP status use E_1002, the same code as this method's status
	  		// errors.
	  		throw new RestOperationsException(RestResponse.E_1002, e);
	  	 } finally {
	  		Utils.closeIOClosable(responseStream);
			Utils.closeIOClosable(inputStreamReader);
			Utils.closeIOClosable((Closeable) httpClient);
			}
    		logger.info("HTTP DELETE response recieved : " + responseBuilder.toString());
    		return responseBuilder.toString();
	}	  
	  

	  /**
	   * Follows the same flow as deleteRequest but with PUT. Only 200 and 500 bodies are returned,
	   * and other statuses throw E_1003. For example, a 404 throws with its reason phrase, while a
	   * 500 returns the server's error body.
	   */
	  public static String putRequest(String restEndPoint, String requestBody,UsernamePasswordCredentials credentials)  throws RestOperationsException {

		  logger.info("Sending HTTP PUT request to : " + restEndPoint); 
		  String json = null;
		  HttpClient httpClient = null;
		  InputStream responseStream = null;
		  InputStreamReader inputStreamReader = null;
		  StringBuilder responseBuilder = new StringBuilder();
		  try {
			  HttpPut request = new HttpPut(restEndPoint);
			  StringEntity input = new StringEntity(requestBody, StandardCharsets.UTF_8);
			  request.addHeader("Content-Type", "application/json");
			  request.setEntity(input);
			  if(isAADPrincipal()) {
   				  request.setHeader("Authorization", "Bearer " + getBearerToken());
   		  		  } else {
   		  			  request.addHeader("Authorization", getBasicAuthHeader(credentials));
   		  		  }
			  HttpClientBuilder builder = HttpClientBuilder.create();
			  httpClient = createHttpClient(builder);
			  ClassicHttpResponse response= (ClassicHttpResponse) httpClient.execute(request);
			  int responseResult = response.getCode();
			  if (responseResult != HttpStatus.SC_OK) {
				  if(responseResult == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
					  // 500: the body is still read below
				  } else {
				 if (responseResult == HttpStatus.SC_SERVICE_UNAVAILABLE) {
					 logger.error("Mobile Server or PSM down");
					 logger.error(response.toString());
					 throw new RestOperationsException(RestResponse.E_1003, response.getReasonPhrase(), new Exception(response.toString()));
				 } else {
				  logger.error(response.toString());
				  throw new RestOperationsException(RestResponse.E_1003, response.getReasonPhrase(), new Exception(response.toString()));
				 }
				  }
			  }
				responseStream=response.getEntity().getContent();
				 inputStreamReader = new InputStreamReader(responseStream);
				BufferedReader reader = new BufferedReader(inputStreamReader); 
				while ((json=reader.readLine())!= null) {
					responseBuilder.append(json);
				}
		  } catch (RestOperationsException e) {
		  		throw e;
		  }catch (Exception e) {
			logger.error(e);
			throw new RestOperationsException(RestResponse.E_1003, e);
		  } finally {
		  		Utils.closeIOClosable(responseStream);
				Utils.closeIOClosable(inputStreamReader);
				Utils.closeIOClosable((Closeable) httpClient);
			 }
			logger.info("HTTP PUT response recieved : " + responseBuilder.toString());
			return responseBuilder.toString();
	  }
	  
	
    
    /**
     * Every request method above uses this entry point. Each call yields a new client with its own
     * connection manager, which the caller must close.
     */
    public static HttpClient createHttpClient(HttpClientBuilder base) {

    	return createHttpClient(base, 443);
    }
    
    /**
     * Configures the TLS setup on the passed builder and returns the built client, or null if any
     * step throws.
     */
    private static HttpClient createHttpClient(HttpClientBuilder base, int port)
    {
    	TrustStrategy trustStrategy = new TrustStrategy() {
            @Override
            public boolean isTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                // false: the JVM's trust store decides
                return false;
            }
        };
        try {
        	// Passing a null key store makes the context use the JVM's default trust material
        	// together with the given strategy.
        	SSLContext ctx=SSLContexts.custom().loadTrustMaterial(null, trustStrategy).setProtocol(TLS_VER).build();
        	
        	 // Sockets enable TLS 1.2 and 1.3. The two nulls leave cipher suites and buffer mode
        	 // at their defaults, and DefaultHostnameVerifier checks the server certificate
        	 // against the host name.
        	 DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(ctx,TLS_PROTOCOLS_ENABLED,null,
        			   null, new DefaultHostnameVerifier());
        	HttpClientConnectionManager ccm = PoolingHttpClientConnectionManagerBuilder.create()
                       .setTlsSocketStrategy(tlsSocketStrategy)
                       .build();
            // Basic is the only scheme registered for answering server authentication challenges.
            Registry<AuthSchemeFactory> sr = RegistryBuilder.<AuthSchemeFactory>create()
        			.register("Basic" , BasicSchemeFactory.INSTANCE)
        			.build();
            
           base.setConnectionManager(ccm)
           .setDefaultAuthSchemeRegistry(sr);
            return base.build();
        } catch (Exception e) {
        	logger.error(e);
        }
        // Callers then hold a null client, so their execute call throws NullPointerException,
        // which each request method's catch handles.
        return null;
    	
    }

	/**
	 * Expects an authentication in the current thread's security context. A true result selects
	 * bearer over Basic in every request method that sets an Authorization header.
	 */
	public static boolean isAADPrincipal() {
		return SecurityContextHolder.getContext().getAuthentication().getPrincipal() instanceof AadPrincipal;
	}

	/**
	 * For an AAD principal, the authentication's credentials carry the bearer token, and toString
	 * yields it.
	 */
	private static String getBearerToken() {
		return SecurityContextHolder.getContext().getAuthentication().getCredentials().toString();
	}
	
    /**
     * Builds the HTTP Basic value from user:password. For example, user a and password b give a:b
     * and the header Basic YTpi. getBytes uses the platform default charset.
     */
    private static String getBasicAuthHeader(UsernamePasswordCredentials credentials) {
		String valueToEncode = credentials.getUserName() + ":" + new String(credentials.getUserPassword());
		return "Basic " + Base64.getEncoder().encodeToString(valueToEncode.getBytes());
	}
}
