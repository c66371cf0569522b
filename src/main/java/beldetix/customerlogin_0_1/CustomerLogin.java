/*
 * Answers a POST form at customerLogin with the name of the customer whose email and password
 * match, read over JDBC. The resource method packs both form fields into a request map, and the
 * loop process reads "restRequest", "connection" and "restResponseStream" from a shared globalMap,
 * where populateRequestWithJobContext stores a connection opened from url.
 */
package beldetix.customerlogin_0_1;

import java.sql.*;
import java.util.Map;

import javax.ws.rs.*;

import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;

public class CustomerLogin {
/**
 * This is read once when the job is built, so the "url" property must be set before the job is
 * created.
 */
String url = System.getProperty("url");

public void tRESTRequest_1_LoopProcess(Map globalMap) throws Exception {
	Map request = (Map)globalMap.get("restRequest");
	PreparedStatement statement = ((Connection)globalMap.get("connection")).prepareStatement("SELECT name FROM customer WHERE email = ? AND password = ?");
	statement.setObject(1, request.get("email"));
	statement.setObject(2, request.get("password"));
	ResultSet result = statement.executeQuery();
	// Only the first matching row is written, and no match leaves the body empty.
	if(result.next()) {
		((java.io.OutputStream)globalMap.get("restResponseStream")).write(result.getString(1).getBytes());
	}
}

public static void main(String[] args) {
	SunHttpJaxrsServer server = new SunHttpJaxrsServer();
	server.getDeployment().getResources().add(new RestServiceProviderImpl4TalendJob());
	server.start();
}

@Path("customerLogin")
public static class RestServiceProviderImpl4TalendJob {
final CustomerLogin job = new CustomerLogin();

@POST
public RestResponseStreamingOutput customerLogin(@FormParam("email") String email, @FormParam("password") String password) {
	// Map.of rejects null, so a missing form field throws here.
	return new RestResponseStreamingOutput(this, Map.of("email", email, "password", password));
}

void populateRequestWithJobContext(Map globalMap, CustomerLogin job) throws SQLException {
	globalMap.put("connection", DriverManager.getConnection(job.url));
}

/**
 * Close failures are ignored, including a connection that is absent.
 */
void closePassedDataSourceConnections(Map globalMap) {
	try {
		((Connection)globalMap.get("connection")).close();
	} catch (Exception e) {
	}
}
}
}
