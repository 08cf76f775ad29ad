/*
 * Base client for the API described by API. That descriptor, named "SmsRetriever.API", pairs a
 * builder created with 0 and a new ApiKey, and is built once when the class loads.
 */
package app.chat.sms;

import android.app.Activity;
import android.content.Context;

import gmsapi.ApiClient;
import gmsapi.ApiDescriptor;
import gmsapi.ApiKey;
import gmsapi.ApiSettings;

import gmsoptions.ClientOptions;

public abstract class SmsRetrieverClient extends ApiClient
{
	public static final ApiDescriptor API;

	public SmsRetrieverClient(Context context, Activity activity, ApiDescriptor api, ClientOptions options, ApiSettings settings)
	{
		super(context, activity, api, options, settings);
	}
	static
	{
		ApiKey key = new ApiKey();
		SmsClientBuilder builder = new SmsClientBuilder(0);
		API = new ApiDescriptor("SmsRetriever.API", builder, key);
	}
}
