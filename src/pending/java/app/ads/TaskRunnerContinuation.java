/*
 * Resumption frame for the static TaskRunner.runTask. When resumed, it stores the value, sets the
 * highest bit of state, and calls runTask with the runner and itself. The suspension marker passes
 * through unchanged, and any finished value is wrapped in a Result.
 */
package app.ads;

public final class TaskRunnerContinuation extends fw.ContinuationImpl {
    public final TaskRunner delegate;
    public Object result;
    public int state;

    public TaskRunnerContinuation(TaskRunner runner, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = TaskRunner.runTask(this.delegate, null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
