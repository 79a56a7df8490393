// Stand-in for Refined Storage's network node.
package com.refinedmods.refinedstorage.api.network.node;

import com.refinedmods.refinedstorage.api.network.INetwork;

public interface INetworkNode {
    INetwork getNetwork();
}
