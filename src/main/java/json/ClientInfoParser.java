/*
 * Reads a client id and a version from a JSON object and posts a MultiRunnable of kind 9, built
 * over the host sender's receiver, to the sender's Handler, so the follow-up work runs on that
 * handler's thread. An object missing either key is skipped without error, and a JSON type error
 * is only printed.
 */
package json;

import android.os.Handler;

import app.chat.conversation.MessageSender;
import app.receiver.ClientInfoReceiver;


import org.json.JSONException;
import org.json.JSONObject;

import tasks.MultiRunnable;

public final class ClientInfoParser
{
  public MessageSender host;
  
  public ClientInfoParser(MessageSender host)
  {
    this.host = host;
  }

  public final void handleClientInfo(JSONObject object)
  {
    try
    {
      if ((object.has("clientId")) && (object.has("version")))
      {
        final String clientId = object.getString("clientId");
        final int version = object.getInt("version");
        MessageSender sender = (MessageSender) host;
        MultiRunnable task = new MultiRunnable((ClientInfoReceiver) sender.receiver, clientId, version, 9);
        ((Handler) sender.handler).post(task);

      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * With this constructor host stays null, so it must be assigned before handleClientInfo meets an
   * object that has both keys.
   */
  public ClientInfoParser()
  {
  }
}
