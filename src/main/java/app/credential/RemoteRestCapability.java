/*
 * Implements the credential library's NetworkCapability. initConfig initialises NetworkKit with
 * the context field, builds a RestClient whose HTTP client uses the given timeout for both connect
 * and call and the given retry count on connection failure, and registers a KeyEventOwner service
 * created from that client with CredentialCallbacks. Any failure during that setup is turned into
 * a credential error tagged RemoteRestClient with code 2001.
 */
package app.credential;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkRequest;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkResponse;

import callbacks.CredentialCallbacks;
import logging.CredentialErrorFactory;
import lombok.SneakyThrows;
import text.ExceptionMessages;

public final class RemoteRestCapability implements NetworkCapability {

    /**
     * Must be assigned before initConfig, which hands it to NetworkKit.init.
     */
    public Context context;

    @Override
    public NetworkResponse get(NetworkRequest networkRequest) {
        new NetworkResponse();

        networkRequest.getUrl();
        networkRequest.getHeaders();

        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public NetworkResponse post(NetworkRequest networkRequest) {
        new NetworkResponse();

        networkRequest.getUrl();

        networkRequest.getHeaders();
        networkRequest.getBody();

        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * SneakyThrows lets checked exceptions raised here escape without a throws clause.
     */
    @Override
    @SneakyThrows
    public void initConfig(int timeout, int retryTimes) {
        // Wraps every step, from NetworkKit.init through service registration, so any exception
        // from them is turned into the credential error below.
        try {
            NetworkKit.init(context, new NetworkInitCallback());
            RestClient restClient = new RestClient.Builder()
                    .httpClient(new HttpClient.Builder()
                            .connectTimeout(timeout)
                            .callTimeout(timeout)
                            .retryTimeOnConnectionFailure(retryTimes)
                            .build())
                    .build();

            CredentialCallbacks.register(restClient.create(KeyEventOwner.class));
        } catch (Exception e) {
            // The exception's text is appended to a fixed prefix, and the resulting message is
            // passed twice to the factory, alongside the tag RemoteRestClient, an empty argument
            // array and code 2001.
            String msg = ExceptionMessages.format(e, new StringBuilder("RemoteRestClient init failed, "));
            throw CredentialErrorFactory.create(
                    "RemoteRestClient",
                    msg,
                    new Object[0],
                    2001L,
                    msg
            );
        }
    }
}
