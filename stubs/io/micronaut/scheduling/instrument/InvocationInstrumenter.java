// Stand-in for the framework's InvocationInstrumenter: what runs around work on another thread.
package io.micronaut.scheduling.instrument;

public interface InvocationInstrumenter {
    void beforeInvocation();

    void afterInvocation();
}
