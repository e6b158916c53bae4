/*
 * Limits /webjars/ requests to an exact list of versioned library files and answers anything else
 * with 404, including .gz variants. All other paths continue down the filter chain. As in the
 * resources filter, the context path is removed before the comparison.
 */
package com.novell.userportal.authentication;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Set;

import org.springframework.web.filter.OncePerRequestFilter;

public class WebjarsRequestFilter extends OncePerRequestFilter {

    /** Exact webjars path allowlist (whitelist). */
    private static final Set<String> ALLOWED_WEBJARS_PATHS = Set.of(
        "/webjars/angularjs/1.4.7/angular.min.js",
        "/webjars/angularjs/1.4.7/angular-sanitize.min.js",
        "/webjars/angularjs/1.4.7/angular-resource.min.js",
        "/webjars/angularjs/1.4.7/angular-route.min.js",
        "/webjars/angularjs/1.4.7/angular-cookies.min.js",
        "/webjars/angular-ui-bootstrap/0.13.4/ui-bootstrap-tpls.min.js",
        "/webjars/angular-ui-select/0.19.8/select.min.js",
        "/webjars/angular-ui-select/0.19.8/select.min.css",
        "/webjars/bootstrap/3.3.6/css/bootstrap.min.css",
        "/webjars/bootstrap/3.3.6/css/bootstrap-theme.min.css",
        "/webjars/select2/3.5.4/select2.css",
        "/webjars/spin-js/2.1.0/spin.js",
        "/webjars/angular-cookie/4.1.0/angular-cookie.min.js",
        "/webjars/angular-spinner/0.8.1/angular-spinner.min.js"
    );

    @Override
    protected void doFilterInternal(final HttpServletRequest request,
                                   final HttpServletResponse response,
                                   final FilterChain filterChain)
            throws ServletException, IOException {

        final String requestURI = request.getRequestURI();
        final String contextPath = request.getContextPath();
        final String relativePath = requestURI.startsWith(contextPath)
            ? requestURI.substring(contextPath.length()) : requestURI;

        if (relativePath.startsWith("/webjars/")) {
            // A path ending in .gz is refused even when its uncompressed name is listed; for
            // example, /webjars/spin-js/2.1.0/spin.js.gz gets 404. Versions must match exactly, so
            // upgrading a library needs a new entry in the set.
            if (relativePath.endsWith(".gz") || !ALLOWED_WEBJARS_PATHS.contains(relativePath)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
        }
        filterChain.doFilter(request, response);
    }
}
