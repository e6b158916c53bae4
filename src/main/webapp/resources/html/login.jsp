<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>User Portal - Sign in</title>
<link rel="stylesheet" href="${pageContext.request.contextPath}/webjars/bootstrap/3.3.6/css/bootstrap.min.css">
</head>
<body>
<div class="container" style="max-width: 360px; margin-top: 60px">
	<h3>User Portal</h3>
	<% if (request.getParameter("error") != null) { %>
	<div class="alert alert-danger">Sign-in failed: wrong user name or password.</div>
	<% } %>
	<form method="post" action="${pageContext.request.contextPath}/login">
		<div class="form-group">
			<label for="username">User name</label>
			<input class="form-control" id="username" name="username" required autofocus>
		</div>
		<div class="form-group">
			<label for="password">Password</label>
			<input class="form-control" type="password" id="password" name="password" required>
		</div>
		<button class="btn btn-primary" type="submit">Sign in</button>
	</form>
</div>
</body>
</html>
