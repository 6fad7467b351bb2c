/*
 * Plain holder that groups the Ignite service API, a data provider and a session handler, with no
 * logic of its own.
 */
package ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import ignitedata.DataProvider;

import ignitesession.SessionHandler;

public final class IgniteConnection {

    public IIgniteServiceAPI serviceApi;
    public DataProvider dataProvider;
    public SessionHandler sessionHandler;
}
