package network;

/** Hears network changes from NetworkMonitor; networkType is the type of the network now up, or -1 for none. */
public interface NetworkCallback {
    void onNetworkChanged(int networkType);
}
