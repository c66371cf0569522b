/*
 * Writes a REST response by running the job's request loop with a fresh map holding the output
 * stream and request, then appending any closing fragment the job left; any failure becomes HTTP
 * 500.
 */
package beldetix.customerlogin_0_1;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

class RestResponseStreamingOutput implements StreamingOutput {
final CustomerLogin.RestServiceProviderImpl4TalendJob provider;
private final Map request;

RestResponseStreamingOutput(CustomerLogin.RestServiceProviderImpl4TalendJob provider, Map request) { this.provider = provider; this.request = request;}

public void write(OutputStream output) {
	// A new map for each write keeps each response's state apart.
	Map<String, Object> globalMap = new HashMap<>();
	try {
		globalMap.put("restResponseStream", output);
		globalMap.put("restRequest", request);
		// This runs before the loop so the job sees its context.
		provider.populateRequestWithJobContext(globalMap, provider.job);
		provider.job.tRESTRequest_1_LoopProcess(globalMap);
		// the job may leave a closing fragment that wraps the streamed response
		if(globalMap.containsKey("restResponseWrappingClosure")) {
			output.write(((String)globalMap.get("restResponseWrappingClosure")).getBytes());
		}
	} catch (Throwable ex) {
		ex.printStackTrace();
		throw new WebApplicationException(ex, 500);
	} finally {
		// This runs on success and on failure alike.
		provider.closePassedDataSourceConnections(globalMap);
	}

}
}
