/*
 * Checks a portal login by sending the submitted name and password as HTTP Basic credentials to
 * the login endpoint on localhost over TLS. Spring Security calls supports and then authenticate.
 * authenticate hands off to isValidated, which builds a new client through createHttpClient, sends
 * one GET and turns the status code into success or a BadCredentialsException. On success the
 * token, holding only ROLE_USER, is also placed in the SecurityContextHolder. Each login builds
 * and closes its own client, so no HTTP state is shared between calls.
 */
package com.novell.userportal.authentication;

import com.novell.userportal.constants.UserPortalConstants;
import com.novell.userportal.util.Utils;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.auth.AuthSchemeFactory;
import org.apache.hc.client5.http.auth.Credentials;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.auth.BasicSchemeFactory;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.ssl.SSLContexts;
import org.apache.hc.core5.ssl.TrustStrategy;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class CustomAuthenticationProvider implements AuthenticationProvider {
    /**
     * The trust strategy below returns this value; while it is false the strategy accepts no chain
     * itself, and each server certificate is checked against the JVM's default trust store
     * instead.
     */
    private static final boolean acceptAllSslCertificates = false;
    private static final Logger logger = LogManager.getLogger(CustomAuthenticationProvider.class);

    /**
     * Protocol name given to SSLContexts when the context is built; TLS_PROTOCOLS_ENABLED
     * separately limits which versions the handshake may use.
     */
    private static final String TLS_VER = "TLSv1.3";

    private static final String[] TLS_PROTOCOLS_ENABLED = {"TLSv1.2", "TLSv1.3"};

    public Authentication authenticate(final Authentication authentication) {

        // A new list is made on every call, so authorities granted to one login can never appear
        // in another.
        final List<GrantedAuthority> AUTHORITIES = new ArrayList<>();

        //Adding ROLE_USER as default role 
        AUTHORITIES.add(new SimpleGrantedAuthority("ROLE_USER"));

        // isValidated signals a rejected login by throwing BadCredentialsException, and that
        // exception passes straight out of authenticate to its caller.
        if (isValidated(authentication)) {

            final UsernamePasswordAuthenticationToken usernamePasswordAuthenticationToken =
                    new UsernamePasswordAuthenticationToken(authentication.getName(), authentication.getCredentials().toString(), AUTHORITIES);

            // Storing the token here makes it visible in the current thread's security context
            // before the method returns it.
            SecurityContextHolder.getContext().setAuthentication(usernamePasswordAuthenticationToken);

            return usernamePasswordAuthenticationToken;
        } else {
            SecurityContextHolder.getContext().setAuthentication(null);
            return null;
        }
    }

    public boolean isValidated(final Authentication authentication) throws BadCredentialsException {

        CloseableHttpClient httpclient = null;
        HttpResponse response = null;

        try {
            final HttpGet EDIR_AUTHENTICATION_REQUEST = new HttpGet("https://localhost/iprint/login");
            EDIR_AUTHENTICATION_REQUEST.addHeader("accept", "application/xml");
            EDIR_AUTHENTICATION_REQUEST.addHeader("Content-Type", "application/xml");

            /**
             * Calling method to get basic auth
             */
            EDIR_AUTHENTICATION_REQUEST.addHeader("Authorization", getBasicAuthHeader(authentication));

            final HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

            // If createHttpClient fails it returns null. The execute call below then throws inside
            // the inner try, so a failed client build also ends as FAILED_TO_EXECUTE.
            httpclient = (CloseableHttpClient) createHttpClient(httpClientBuilder);

            try {

                // The identity handler returns the response object itself, so its status code can
                // still be read after execute returns. Connection, TLS and I/O failures all
                // surface at this call.
                response = httpclient.execute(EDIR_AUTHENTICATION_REQUEST, responseObj -> responseObj);

            } catch (final Exception e) {
                logger.error("Exception during Execeute Request" + e);
                throw new BadCredentialsException("FAILED_TO_EXECUTE");
            }

            logger.info(response);

            // 200 succeeds and 503 becomes service_unavailable; every other code, for example 401
            // or 500, is reported as invalid_credentials.
            if (response.getCode() != UserPortalConstants.HTTP_OK) {
                if (response.getCode() == UserPortalConstants.HTTP_SERV_UNAVAIL) {
                    logger.error("service_unavailable");
                    throw new BadCredentialsException("service_unavailable");
                } else {
                    logger.error("invalid credentials");
                    throw new BadCredentialsException("invalid_credentials");
                }
            }
            return true;
        } finally {
            // Runs on success and on every exception path, so the client built for this one
            // request is always handed to closeIOClosable.
            Utils.closeIOClosable(httpclient);
        }
    }

    /**
     * Uses exact class equality, so subclasses of UsernamePasswordAuthenticationToken are not
     * accepted by this provider.
     */
    public boolean supports(final Class<?> authentication) {
        return authentication.equals(UsernamePasswordAuthenticationToken.class);
    }

    /**
     * For the name user and the password pw, the value is "Basic dXNlcjpwdw==". getBytes() uses
     * the platform default charset, so non-ASCII credentials are encoded according to the JVM
     * setting.
     */
    private String getBasicAuthHeader(final Authentication authentication) {
        final String valueToEncode = authentication.getName() + ":" + authentication.getCredentials().toString();
        return "Basic " + Base64.getEncoder().encodeToString(valueToEncode.getBytes());
    }


    /**
     * Returns null when authentication is null, and also when building the credentials throws, for
     * example when getCredentials() returns null; that exception is logged and not propagated.
     */
    public Credentials getEdirUsernamePasswordCredentials(final Authentication authentication) {
        try {
            if (authentication == null) {
                return null;
            } else {
                return new UsernamePasswordCredentials(authentication.getName(), authentication.getCredentials().toString().toCharArray());
            }
        } catch (final Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * creates a HTTPClient that checks SSL certificates against the JVM's trust store, and the host name
     */
    private HttpClient createHttpClient(final HttpClientBuilder base) {
        return createHttpClient(base, 443);
    }

    /**
     * creates a HTTPClient that checks SSL certificates against the JVM's trust store, and the host name
     */
    private HttpClient createHttpClient(final HttpClientBuilder base, final int port) {

        // This strategy is consulted before the default trust managers. Returning false does not
        // reject the chain; it passes the decision to standard validation.
        final TrustStrategy trustStrategy = new TrustStrategy() {
            @Override
            public boolean isTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {
                return acceptAllSslCertificates;
            }
        };

        try {

            // A null key store makes the context load the JVM's default trust material, with the
            // strategy above wrapped around it.
            final SSLContext ctx = SSLContexts.custom()
                    .loadTrustMaterial(null, trustStrategy)
                    .setProtocol(TLS_VER)
                    .build();

            // Allows only TLS 1.2 and 1.3, and requires the server certificate to match the host
            // name, which is localhost for the login request.
            final DefaultClientTlsStrategy tlsSocketStrategy = new DefaultClientTlsStrategy(ctx, TLS_PROTOCOLS_ENABLED, null, null, new DefaultHostnameVerifier());

            final HttpClientConnectionManager ccm = PoolingHttpClientConnectionManagerBuilder.create()
                    .setTlsSocketStrategy(tlsSocketStrategy)
                    .build();

            // Basic is the only registered scheme. The login request already carries its own
            // Authorization header.
            final Registry<AuthSchemeFactory> sr = RegistryBuilder.<AuthSchemeFactory>create()
                    .register("Basic", BasicSchemeFactory.INSTANCE)
                    .build();

            base.setConnectionManager(ccm)
                    .setDefaultAuthSchemeRegistry(sr);

            return base.build();

        } catch (final Exception ex) {
            logger.error(ex);
        }
        return null;
    }
}
