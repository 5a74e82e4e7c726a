/*
 * Implements styluscore.IRuntimeEngineListener on Android. It keeps a certificate, instance data,
 * licence data and two timestamps in one private SharedPreferences file, stores byte arrays as
 * Base64 text, and fetches remote bytes over HTTP. init compares the certificate it is given with
 * the stored one; a different certificate replaces it, removes the instance and licence data and
 * writes a new date. reset clears everything and then runs init. Timestamps are stored as whole
 * seconds since the epoch, and the device ID and package name are read from the Context.
 */
package com.evtatec.atk.styluscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RuntimeEngineListener implements styluscore.IRuntimeEngineListener {
	private static final boolean DBG = false;
	/**
	 * The preference keys and the file name are fixed strings; changing any of them leaves values
	 * already stored on devices unread.
	 */
	private static final String DATE_KEY = "4d8be95b0232d243bf67e13f764634b4b75cd6cf";
	private static final String INSTANCE_DATA_KEY = "9c1a5a3db7d550a39a98b80c46e6081580b226e3";
	private static final String CERTIFICATE_KEY = "ebaed9907ac2053a6c934518a2213b42c9508908";
	
	private static final String PREFERENCES_NAME = "f4ef8bac9f1875bc2e2c2762c31bb1f949c04848";
	private static final String LICENCE_DATA_KEY = "f976b2fb18f45aa807fc681736e44a554f4e0b98";
	private static final String LAST_CONNEXION_DATE_KEY = "s4gezc8h9q6rcqykg4zcs69ugebcxyut99mg47d9";

	/**
	 * Used to reach the application context, the content resolver and the package manager; every
	 * preference access goes through getApplicationContext().
	 */
	private Context mContext;

	public RuntimeEngineListener(Context context) {
		mContext = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getInstanceData()
	 */
	@Override
	public byte[] getInstanceData() {
		// A missing key reads as an empty string, which decodes to an empty array. Flag 0 is
		// Base64.DEFAULT, the same flag storeInstanceData uses to encode.
		byte[] res = new byte[0];
		res = Base64.decode(mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(INSTANCE_DATA_KEY, ""), 0);
		return res;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getLicenceData()
	 */
	@Override
	public byte[] getLicenceData() {
		byte[] res = new byte[0];
		// Decodes what storeLicenceData wrote, and returns an empty array when the key is absent
		// or init or reset has removed it.
		res = Base64.decode(mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(LICENCE_DATA_KEY, ""), 0);
		return res;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#requestLicenceData(java.lang.String, int)
	 */
	@Override
	public byte[] requestLicenceData(String url, int priority) {
		// Stays empty when the INTERNET permission is missing, when the status is not 200, or when
		// one of the caught exceptions is thrown, so the caller sees each of these only as a
		// zero-length result.
		byte[] res = new byte[0];
		try {
			boolean hasInternetPermission = checkInternetPermission(mContext);
			if ( !hasInternetPermission )
			{
				Log.e("RuntimeEngineListener", "Need to add the android.permission.INTERNET"); 
			}
			else
			{
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpGet request = new HttpGet(url);
				// Sends a fixed Accept header that names a certificate media type, and reads the
				// whole response body into memory only when the status is 200.
				request.setHeader("Accept", "application/vnd.myscript.atk.certificate");
				HttpResponse httpresponse = httpclient.execute(request);
				HttpEntity entity = httpresponse.getEntity();

				if (httpresponse.getStatusLine().getStatusCode() == 200) {
					res = EntityUtils.toByteArray(entity);
				}
			}
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		return res;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getDeviceId()
	 */
	@Override
	public String getDeviceId() {
		// Returns the ANDROID_ID secure setting unchanged as the device identifier.
		String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getAppName()
	 */
	@Override
	public String getAppName() {
		// Package name of the application; init also uses it to look up the first install time.
		return mContext.getApplicationContext().getPackageName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getDate()
	 */
	@Override
	public long getDate() {
		// Seconds since the epoch as written by init, or 0 when no date is stored.
		return mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong( DATE_KEY , (long) 0. );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#getLastSuccessfulConnexionDate()
	 */
	@Override
	public long getLastSuccessfulConnexionDate() {
		// Returns -1 when no successful connection is stored, which includes any time after reset.
		return mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong( LAST_CONNEXION_DATE_KEY , (long) -1 );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#init(byte[])
	 */
	@Override
	public void init(byte[] certificate) {
		// On first run the missing certificate decodes to an empty array, so any non-empty
		// certificate counts as changed. An identical certificate leaves every stored value as it
		// is.
		SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		byte[] storedCertificate = Base64.decode( prefs.getString(CERTIFICATE_KEY, "") , 0);
		if( !Arrays.equals(storedCertificate, certificate) )
		{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString( CERTIFICATE_KEY, Base64.encodeToString(certificate, 0) );
			editor.remove(INSTANCE_DATA_KEY);
			editor.remove(LICENCE_DATA_KEY);

			long currentTime = System.currentTimeMillis();
			try 
			{
				// firstInstallTime and currentTimeMillis are both in milliseconds, so the smaller
				// of the two is kept. If the package lookup fails, the current time is used.
				long packageTime = mContext.getPackageManager().getPackageInfo( getAppName(), 0 ).firstInstallTime;
				/* Take the earliest known date: the first install time if it is before now */
				if( packageTime < currentTime)
				{
					currentTime = packageTime;
				}
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
			}
			// Stored in seconds by integer division, so 1700 ms becomes 1.
			editor.putLong(DATE_KEY, (long)currentTime / 1000);
			// commit writes synchronously, so the new certificate and date are saved before init
			// returns.
			editor.commit();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#reset(byte[])
	 */
	@Override
	public void reset(byte[] certificate)
	{
		// Removes all five stored values, so getLastSuccessfulConnexionDate returns -1 until the
		// next storeLastSuccessfulConnexionDate.
		SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.remove(DATE_KEY);
		editor.remove(LAST_CONNEXION_DATE_KEY);

		editor.remove(CERTIFICATE_KEY);
		editor.remove(LICENCE_DATA_KEY);
		editor.remove(INSTANCE_DATA_KEY);

		// Committed before init so that init reads no stored certificate and writes it back along
		// with a new date. An empty certificate array equals the decoded empty value, however, so
		// in that case init stores nothing.
		editor.commit();
		init(certificate);
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#storeLicenceData(byte[])
	 */
	@Override
	public void storeLicenceData(byte[] licence) {
		SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Overwrites any earlier value; init removes it again when the certificate changes, and
		// reset always removes it.
		editor.putString( LICENCE_DATA_KEY , Base64.encodeToString(licence, 0));
		editor.commit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#storeLastSuccessfulConnexionDate()
	 */
	@Override
	public void storeLastSuccessfulConnexionDate() {
		SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		long currentTime = System.currentTimeMillis();
		// Seconds since the epoch, the same unit as the DATE_KEY value.
		editor.putLong( LAST_CONNEXION_DATE_KEY , (long)currentTime / 1000);
		editor.commit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see styluscore.IRuntimeEngineListener#storeInstanceData(byte[])
	 */
	@Override
	public void storeInstanceData(byte[] instance) {
		SharedPreferences prefs = mContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Encoded with flag 0 so that the decode in getInstanceData returns the same bytes.
		editor.putString(INSTANCE_DATA_KEY , Base64.encodeToString(instance, 0));
		editor.commit();
	}

	private boolean checkInternetPermission(Context context)
	{
		String permission = "android.permission.INTERNET";
		// checkCallingOrSelfPermission also counts the permission as granted when the process
		// making the current IPC call holds it, and not only when this app does.
		int res = context.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

}
