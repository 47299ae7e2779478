/*
 * Callback taking three typed arguments and returning nothing.
 */
package com.cytetor.common.util.intf;

public interface IAction3<A, B, C> {
    void execute(A a, B b, C c);
}
