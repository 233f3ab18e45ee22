package unnamed;

/**
 * A reward video's reward: the network's finish state and whether the video was watched to the end.
 */
public class AdReward {
    private Object finishState;
    private boolean complete = true;

    public void setFinishState(Object finishState) {
        this.finishState = finishState;
    }

    public Object getFinishState() {
        return finishState;
    }

    public void markIncomplete() {
        complete = false;
    }

    public boolean isComplete() {
        return complete;
    }
}
