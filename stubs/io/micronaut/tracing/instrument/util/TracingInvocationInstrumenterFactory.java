// Stand-in for the tracing module's TracingInvocationInstrumenterFactory.
package io.micronaut.tracing.instrument.util;

import io.micronaut.scheduling.instrument.InvocationInstrumenter;

public interface TracingInvocationInstrumenterFactory {
    /** An instrumenter that carries the current trace to where work runs, or null when nothing needs carrying. */
    InvocationInstrumenter newTracingInvocationInstrumenter();
}
