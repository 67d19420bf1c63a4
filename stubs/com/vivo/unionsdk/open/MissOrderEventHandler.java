/*
 * Stand-in for the vivo union SDK's missed-order handler (com.vivo.unionsdk.open), which no registry serves.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
