package contracts;

/**
 * MainActivity's contracts: the same actions as PickContract.
 */
public class ResultContract extends PickContract {
    public ResultContract(int action) {
        super(action);
    }
}
