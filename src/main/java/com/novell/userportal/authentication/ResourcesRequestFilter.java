/*
 * Blocks each request under /resources/ unless it names a listed script, stylesheet or page, an
 * image file directly inside the images folder, or a locale strings file; a blocked request gets a
 * 404. Paths outside /resources/ always pass through unchanged. The context path is removed first,
 * so all checks work on the path relative to the application.
 */
package com.novell.userportal.authentication;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.web.filter.OncePerRequestFilter;

public class ResourcesRequestFilter extends OncePerRequestFilter {

    private static final Set<String> ALLOWED_RESOURCE_PATHS = Set.of(
        "/resources/javascripts/userportalLocalize.min.js",
        "/resources/javascripts/userScript.min.js",
        "/resources/javascripts/baseScript.min.js",
        "/resources/javascripts/libs/angular-cookie.min.js",
        "/resources/javascripts/libs/angular-spinner.min.js",
        "/resources/stylesheets/LoginScreenStyle.min.css",
        "/resources/stylesheets/userStyle.min.css",
        "/resources/stylesheets/iprint.min.css",
        "/resources/html/header.html",
        "/resources/html/footer.html",
        "/resources/html/home.html",
        "/resources/html/jobs.html",
        "/resources/html/cancelDialog.html",
        "/resources/html/releaseDialog.html"
    );

    /** Image files: validate extension + prevent path traversal */
    private static final Pattern ALLOWED_IMAGES_PATTERN = Pattern.compile(
        "^/resources/images/[^/]+\\.(png|jpg|jpeg|gif|ico|svg)$"
    );

    /** JSON locale string files */
    private static final Pattern ALLOWED_STRINGS_PATTERN = Pattern.compile(
        "^/resources/strings/UserPortal_Strings_[a-zA-Z_]+\\.json$"
    );

    @Override
    protected void doFilterInternal(final HttpServletRequest request,
                                   final HttpServletResponse response,
                                   final FilterChain filterChain)
            throws ServletException, IOException {

        final String requestURI = request.getRequestURI();
        final String contextPath = request.getContextPath();
        // With the context path /portal, /portal/resources/html/home.html becomes
        // /resources/html/home.html. An empty context path leaves the URI unchanged.
        final String relativePath = requestURI.startsWith(contextPath)
            ? requestURI.substring(contextPath.length()) : requestURI;

        if (relativePath.startsWith("/resources/") && !isAllowed(relativePath)) {
            // Sends 404 rather than 403 and returns without calling the chain, so later handlers
            // never see the request.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        filterChain.doFilter(request, response);
    }

    private boolean isAllowed(final String relativePath) {
        // The set match is exact, so any change of case or any extra path segment misses.
        if (ALLOWED_RESOURCE_PATHS.contains(relativePath)) return true;
        // [^/]+ forbids further slashes, so /resources/images/a/b.png is rejected. Extensions are
        // case-sensitive, so logo.PNG is rejected too.
        if (ALLOWED_IMAGES_PATTERN.matcher(relativePath).matches()) return true;
        // UserPortal_Strings_en_US.json matches; a locale part containing a hyphen or a digit,
        // such as zh-CN, does not.
        if (ALLOWED_STRINGS_PATTERN.matcher(relativePath).matches()) return true;
        return false;
    }
}
