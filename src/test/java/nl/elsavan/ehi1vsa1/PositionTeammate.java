package nl.elsavan.ehi1vsa1;

import java.awt.geom.Point2D;

import robocode.MessageEvent;

/**
 * Test-only team robot: stands still, broadcasts its position every turn and prints the
 * positions that it receives.
 */
public class PositionTeammate extends EHI1VSa1Robot {

    @Override
    public void moveRobot() {
        broadCastPosition();
    }

    @Override
    public void onMessageReceived(MessageEvent e) {
        Point2D position = (Point2D) e.getMessage();
        out.println("received " + position.getX() + " " + position.getY());
    }
}
