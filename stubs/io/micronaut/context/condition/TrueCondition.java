// Stand-in for the framework's TrueCondition: the Requires condition that always holds.
package io.micronaut.context.condition;

public class TrueCondition {
}
