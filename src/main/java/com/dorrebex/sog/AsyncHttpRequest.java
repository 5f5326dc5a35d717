/*
 * Performs one blocking HTTP GET on a worker thread and is meant to be started with new
 * Thread(...). The DEVUUID placeholder in the URL is replaced by Utils.Android_ID, an MD5 hex
 * digest of that URL is appended as a security_hash parameter, and the response body is read as a
 * string. When id is not -1, the body and id are handed to the native RequestEnded callback;
 * SOGActivity passes -1 for a request whose result nobody receives.
 */
package com.dorrebex.sog;

import com.dorrebex.sog.natives.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncHttpRequest implements Runnable {
	private String url;
	private int id;

	public AsyncHttpRequest(String url, int id) {
		this.url = url;
		this.id = id;
	}

	public void run() {
		try {

			// A thread that was interrupted before it ran skips the request, and the outer catch
			// only prints the trace.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}

			System.out.println("Starting http request");

			String val = "";

			HttpClient httpclient = new DefaultHttpClient();

			// Substitute the device id placeholder
			String fixed_url = this.url;
			// replaceAll treats its first argument as a regex and replaces every occurrence.
			fixed_url = fixed_url.replaceAll("DEVUUID", "" + Utils.Android_ID);

			byte[] defaultBytes = fixed_url.getBytes();

			try {
				MessageDigest algorithm = MessageDigest.getInstance("MD5");
				algorithm.reset();
				algorithm.update(defaultBytes);

				byte messageDigest[] = algorithm.digest();
				StringBuffer hexString = new StringBuffer();
				// Each byte is masked to 0..255 and padded to two hex digits, so the 16 MD5 bytes
				// give 32 characters; for example, byte -1 becomes "ff".
				for (int i = 0; i < messageDigest.length; i++)
					hexString.append(String.format("%02x",
							0xFF & messageDigest[i]));

				String foo = messageDigest.toString();
				System.out.println("sessionid " + fixed_url
						+ " md5 version is " + hexString.toString() + "  foo="
						+ foo);

				// The hash covers the URL after substitution but before this parameter, and the
				// leading & expects the URL to already have a query string. If MD5 is unavailable,
				// the catch below leaves the URL without a hash.
				fixed_url += "&security_hash=";
				fixed_url += hexString;

			} catch (NoSuchAlgorithmException ex) {
			}

			HttpGet httpget = new HttpGet(fixed_url);

			System.out.println("new fixed url: " + fixed_url);

			System.out.println("executing request " + httpget.getURI());

			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			try {
				// BasicResponseHandler returns the body for statuses below 300 and throws
				// otherwise; the catch leaves val empty, so the native callback still runs with an
				// empty string.
				val = httpclient.execute(httpget, responseHandler);

				System.out.println(val);
				System.out
						.println("----------------------------------------");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// When HttpClient instance is no longer needed,
			// shut down the connection manager to ensure
			// immediate deallocation of all system resources
			httpclient.getConnectionManager().shutdown();

			System.out.println("Downloaded " + val + " bytes for id=" + id);
			if (id != -1) {
				RequestEnded(val, id);
			}

			System.out.println("done sending to native - EXITING");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public native static void RequestEnded(String response, int id);
}
