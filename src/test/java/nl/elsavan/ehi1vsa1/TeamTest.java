/*
 * Runs two team battles against a sitting duck. In the first, both DPS robots must start backing
 * up, the second one later but within 25 turns, and the team must win. In the second, the
 * stand-still PositionTeam may only ever hit the duck, and robot 0 must have printed robot 1's
 * position as received.
 */
package nl.elsavan.ehi1vsa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import robocode.control.RobotSetup;
import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

public class TeamTest {

    @Test
    public void dpsReversesWithItsTeammate() throws Exception {
        // The team's Assassin, DPS and DPS, then the duck. The first DPS drives east at the
        // duck, reverses on the close scan and tells the second DPS, which drives north far away.
        Battle battle = Battle.run("nl.elsavan.ehi1vsa1.EHI1VSa1*,sample.SittingDuck",
                new RobotSetup(150.0, 450.0, 180.0), new RobotSetup(100.0, 25.0, 90.0),
                new RobotSetup(700.0, 300.0, 0.0), new RobotSetup(300.0, 25.0, 0.0));

        // Indices 1 and 2 are the two DPS robots by setup order; firstBackwards gives -1 when a
        // robot never reverses, which first > 0 rejects.
        int first = firstBackwards(battle.robot(1)), second = firstBackwards(battle.robot(2));
        // Example: first at turn 40 and second at 60 pass; second at 70 fails.
        assertTrue("first DPS reverses at turn " + first + ", second at " + second,
                first > 0 && second > first && second - first <= 25);

        // Results are per team, so two entries mean the team and the duck.
        assertEquals(2, battle.results.length);
        assertTrue(battle.results[0].getTeamLeaderName().startsWith("nl.elsavan.ehi1vsa1.EHI1VSa1"));
        assertTrue(battle.results[0].getBulletDamage() > 0);
    }

    @Test
    public void teammatesShareTheirPositionsAndNeverShootEachOther() throws Exception {
        // Each robot stands still; no teammate stands between the other and the duck.
        Battle battle = Battle.run("nl.elsavan.ehi1vsa1.PositionTeam*,sample.SittingDuck",
                new RobotSetup(100.0, 200.0, 0.0), new RobotSetup(600.0, 400.0, 0.0), new RobotSetup(400.0, 100.0, 0.0));

        StringBuilder received = new StringBuilder();
        for (ITurnSnapshot turn : battle.turns) {
            // Robot 0's printed output is gathered over all turns into one string.
            received.append(turn.getRobots()[0].getOutputStreamSnapshot());
            for (IBulletSnapshot bullet : turn.getBullets()) {
                if (bullet.getState() == BulletState.HIT_VICTIM) {
                    // Victim index 2 is the duck, given the third setup.
                    assertEquals("only the duck is hit", 2, bullet.getVictimIndex());
                }
            }
        }
        IRobotSnapshot sender = battle.turns.get(0).getRobots()[1];
        // The sender's turn-0 coordinates must match the printed text exactly, as both come from
        // the same double values.
        assertTrue(received.toString(), received.toString().contains("received " + sender.getX() + " " + sender.getY()));
    }

    /**
     * Returns the first turn index with negative velocity, or -1 if there is none.
     */
    private static int firstBackwards(List<IRobotSnapshot> robot) {
        for (int i = 0; i < robot.size(); i++) {
            if (robot.get(i).getVelocity() < 0) {
                return i;
            }
        }
        return -1;
    }
}
