// Stand-in for the tracing module's factory bean: the current trace is a thread-local trace id.
package io.micronaut.tracing.instrument.util;

import io.micronaut.scheduling.instrument.InvocationInstrumenter;

public class ThreadLocalTracingInvocationInstrumenterFactory implements TracingInvocationInstrumenterFactory {
    public static final ThreadLocal<String> TRACE_ID = new ThreadLocal<>();

    /** Captures the calling thread's trace id; the instrumenter sets it where the work runs and then restores that thread's own. */
    @Override
    public InvocationInstrumenter newTracingInvocationInstrumenter() {
        String traceId = TRACE_ID.get();
        if (traceId == null) {
            return null;
        }
        return new InvocationInstrumenter() {
            private String ownTraceId;

            @Override
            public void beforeInvocation() {
                ownTraceId = TRACE_ID.get();
                TRACE_ID.set(traceId);
            }

            @Override
            public void afterInvocation() {
                TRACE_ID.set(ownTraceId);
            }
        };
    }
}
