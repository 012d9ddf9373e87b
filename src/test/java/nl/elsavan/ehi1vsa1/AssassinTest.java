/*
 * Runs a real battle of the Assassin team against a sitting duck and checks it from the recorded
 * snapshots. It checks the Assassin's colours and that each new bullet's power and colour follow
 * the distance to the duck one turn earlier. It also checks that the team wins with bullet damage
 * and that it spins in place once the duck is dead. Index 0 is the Assassin and 1 the duck, by the
 * order of the setups.
 */
package nl.elsavan.ehi1vsa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import robocode.control.RobotSetup;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

public class AssassinTest {

    @Test
    public void firesByDistanceWinsAndDances() throws Exception {
        Battle battle = Battle.run("nl.elsavan.ehi1vsa1.Assassin*,sample.SittingDuck",
                new RobotSetup(400.0, 300.0, 0.0), new RobotSetup(100.0, 100.0, 0.0));

        // Colours are read from the first turn only; they are not checked again later.
        IRobotSnapshot assassin = battle.turns.get(0).getRobots()[0];
        assertEquals(Color.black.getRGB(), assassin.getBodyColor());
        assertEquals(Color.red.getRGB(), assassin.getGunColor());
        assertEquals(Color.yellow.getRGB(), assassin.getRadarColor());
        assertEquals(Color.yellow.getRGB(), assassin.getScanColor());

        // Each new bullet has the power and colour of the distance to the duck a turn before;
        // distances near a band's edge are left out, since both may have moved since the scan.
        Set<Integer> seen = new HashSet<>();
        int checked = 0;
        for (int i = 1; i < battle.turns.size(); i++) {
            IRobotSnapshot[] before = battle.turns.get(i - 1).getRobots();
            double distance = Math.hypot(before[0].getX() - before[1].getX(), before[0].getY() - before[1].getY());
            for (IBulletSnapshot bullet : battle.turns.get(i).getBullets()) {
                // seen.add is false for an id already in the set, so a bullet still in flight over
                // later turns is checked once, on the turn it first appears.
                if (bullet.getOwnerIndex() == 0 && seen.add(bullet.getBulletId()) && !nearEdge(distance)) {
                    // Worked example: at distance 300 the power must be 2 and the colour orange;
                    // at 600, power 1 and cyan.
                    assertEquals("power at " + distance, distance < 250 ? 3 : distance < 500 ? 2 : 1, bullet.getPower(), 0);
                    Color color = distance < 150 ? Color.black : distance < 250 ? Color.red : distance < 350 ? Color.orange
                            : distance < 500 ? Color.yellow : distance < 575 ? Color.green : Color.cyan;
                    assertEquals("colour at " + distance, color.getRGB(), bullet.getColor());
                    checked++;
                }
            }
        }
        // Requiring ten checked bullets stops the test from passing when nearly every distance
        // fell near an edge or nothing was fired.
        assertTrue("bullets checked: " + checked, checked >= 10);

        // Results are sorted, so index 0 is the winner, named by its team.
        assertEquals("nl.elsavan.ehi1vsa1.Assassin*", battle.results[0].getTeamLeaderName());
        assertTrue(battle.results[0].getBulletDamage() > 0);

        // After the duck is dead it stands still and turns 10 degrees a turn
        List<IRobotSnapshot> robot = battle.robot(0), duck = battle.robot(1);
        int dancing = 0;
        for (int i = 1; i < robot.size(); i++) {
            // Headings are in radians; normalising the degree difference to -180..180 makes a wrap
            // from 355 to 5 count as 10, not -350.
            double turned = Utils.normalRelativeAngleDegrees(
                    Math.toDegrees(robot.get(i).getBodyHeading() - robot.get(i - 1).getBodyHeading()));
            // The duck's list shares turn indices with the robot's, so state and motion are
            // compared on the same turn.
            if (duck.get(i).getState() == RobotState.DEAD && robot.get(i).getVelocity() == 0
                    && Math.abs(turned - 10) < 1e-6) {
                dancing++;
            }
        }
        assertTrue("dancing turns: " + dancing, dancing >= 20);
    }

    /**
     * True when the distance lies strictly within 20 of a band edge, e.g. 585 (near 575) but not
     * 600.
     */
    private static boolean nearEdge(double distance) {
        for (double edge : new double[] {150, 250, 350, 500, 575}) {
            if (Math.abs(distance - edge) < 20) {
                return true;
            }
        }
        return false;
    }
}
