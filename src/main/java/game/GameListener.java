package game;

/**
 * What the golden miner board (com.obrenix.golden.Gameview) reports a finished round to: the
 * page's wrapper (app/backup/TaggedWrapper kind 3 around GoldenMinerFragment), which shows the
 * result and pays the reward.
 */
public interface GameListener {
}
