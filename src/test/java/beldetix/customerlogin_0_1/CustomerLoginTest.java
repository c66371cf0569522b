/*
 * Checks that matching credentials return the stored name, using an in-memory H2 database whose
 * INIT clause creates a one-row customer table.
 */
package beldetix.customerlogin_0_1;

import java.io.ByteArrayOutputStream;

public class CustomerLoginTest {
public void testLogin() {
	System.setProperty("url", "jdbc:h2:mem:;INIT=CREATE TABLE customer AS SELECT 'a' email, 'b' password, 'Ann' name");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	new CustomerLogin.RestServiceProviderImpl4TalendJob().customerLogin("a", "b").write(out);
	assert out.toString().equals("Ann");
}
}
