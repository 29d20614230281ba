/*
 * Generic single-method callback that receives one value of type T.
 */
package com.calldorado.phone;

public interface CallLogListener<T> {

    void accept(T t);

}
