/*
 * Declares static native entry points implemented outside Java, each taking an int offset first,
 * then Object or int arguments. The Object and boolean variants return results, the void ones only
 * act, and every one may throw a checked Exception.
 */
package io.reactivex.exceptions;

public class CompositeExceptionFlowableAll$AllSubscriber {
    /**
     * A native library providing these symbols must be loaded before the first call, otherwise the
     * JVM throws UnsatisfiedLinkError; callers must cast the Object result themselves.
     */
    public static native Object __a(int offset, Object obj, Object obj2, Object obj3) throws Exception;

    public static native boolean __b(int offset, Object obj, Object obj2) throws Exception;

    public static native Object __c(int offset) throws Exception;

    public static native boolean __d(int offset, Object obj) throws Exception;

    public static native Object __g(int offset, Object obj, Object obj2, Object obj3, Object obj4, Object obj5)
            throws Exception;

    public static native Object __k(int offset, Object obj, Object obj2) throws Exception;

    public static native void __l(int offset, Object obj, Object obj2) throws Exception;

    public static native void __m(int offset, Object obj, Object obj2, Object obj3, Object obj4, Object obj5,
            Object obj6) throws Exception;

    public static native void __p(int offset, Object obj, Object obj2, Object obj3) throws Exception;

    public static native Object __u(int offset, Object obj, int value) throws Exception;

    public static native Object __v(int offset, Object obj) throws Exception;

    public static native void __x(int offset, Object obj) throws Exception;

    public static native void __z(int offset, Object obj, Object obj2, int value) throws Exception;
}
