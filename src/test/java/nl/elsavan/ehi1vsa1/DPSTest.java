/*
 * Runs the DPS team against a sitting duck and checks its colours and that at full speed it only
 * drives along an axis. It checks that it first stops at the duck's x, later drives backwards,
 * never rams the duck, and wins with bullet damage.
 */
package nl.elsavan.ehi1vsa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.List;

import org.junit.Test;

import robocode.control.RobotSetup;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

public class DPSTest {

    @Test
    public void drivesAtRightAnglesStopsShortOfTheWallAndReverses() throws Exception {
        // It drives west along the bottom to the corner, and turns north towards the duck.
        Battle battle = Battle.run("nl.elsavan.ehi1vsa1.DPS*,sample.SittingDuck",
                new RobotSetup(700.0, 25.0, 270.0), new RobotSetup(25.0, 120.0, 0.0));

        List<IRobotSnapshot> dps = battle.robot(0);
        assertEquals(Color.black.getRGB(), dps.get(0).getBodyColor());
        assertEquals(Color.red.getRGB(), dps.get(0).getGunColor());
        assertEquals(Color.blue.getRGB(), dps.get(0).getRadarColor());
        assertEquals(Color.blue.getRGB(), dps.get(0).getScanColor());

        for (IRobotSnapshot turn : dps) {
            if (Math.abs(turn.getVelocity()) == 8) {
                // sin(2h) is zero only when heading h is a multiple of 90 degrees, so full speed
                // is allowed only north, east, south or west.
                assertEquals("heading at full speed", 0, Math.sin(2 * turn.getBodyHeading()), 1e-9);
            }
        }

        // The search starts at turn 1; if the robot never stops, get runs past the list's end and
        // throws.
        int stop = 1;
        while (dps.get(stop).getVelocity() != 0) {
            stop++;
        }
        // The first stop must lie within half a pixel of x 25, the duck's x.
        assertEquals("x where it first stops", 25, dps.get(stop).getX(), 0.5);
        assertTrue("drives backwards after the close scan",
                dps.subList(stop, dps.size()).stream().anyMatch(turn -> turn.getVelocity() < 0));
        assertTrue("reverses before it reaches the duck",
                dps.stream().noneMatch(turn -> turn.getState() == RobotState.HIT_ROBOT));

        assertEquals("nl.elsavan.ehi1vsa1.DPS*", battle.results[0].getTeamLeaderName());
        assertTrue(battle.results[0].getBulletDamage() > 0);
    }
}
