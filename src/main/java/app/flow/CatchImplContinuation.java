/*
 * A continuation object for catchImpl that holds the resumed result, a label and a downstream
 * slot. invokeSuspend re-enters ErrorsKt.catchImpl with this object as the continuation.
 */
package app.flow;

import continuations.BaseContinuation;
import continuations.KotlinMetadataAnnotation;
import coroutines.Continuation;
import support.ErrorsKt;

@KotlinMetadataAnnotation(
    c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt",
    f = "Errors.kt",
    l = 227,
    m = "catchImpl"
)
public final class CatchImplContinuation<T> extends BaseContinuation {
  public Object result;
  public int label;
  public Object downstream;
  
  public CatchImplContinuation(Continuation<? super CatchImplContinuation> $completion) {
    super((Continuation) $completion);
  }
  
  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // The top bit of label is set on every resume, before catchImpl is re-entered.
    this.label |= Integer.MIN_VALUE;
    return ErrorsKt.catchImpl(
        null,
        null,
        this
    );
  }
}
