/*
 * Fixed-type task: a TypedBase always constructed with type 3.
 */
package ads.rewarded;

public final class RewardedFixedTypeTask extends TypedBase
{
    public RewardedFixedTypeTask()
    {
        super(3);
    }
}
