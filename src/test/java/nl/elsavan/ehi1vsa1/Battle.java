package nl.elsavan.ehi1vsa1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSetup;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * A real battle in Robocode's engine, in a new working directory whose robots folder holds
 * Robocode's sample robots and this project's compiled robots and teams. It keeps every turn's
 * snapshot and the results.
 */
class Battle extends BattleAdaptor {

    final List<ITurnSnapshot> turns = new ArrayList<>();
    BattleResults[] results;

    /** Robots as a comma list, placed in that order by the setups (x, y, heading in degrees). */
    static Battle run(String robots, RobotSetup... setups) throws IOException {
        Path dir = Files.createTempDirectory(Paths.get("target"), "robocode");
        copy(Paths.get("/usr/share/games/robocode/config"), dir.resolve("config"));
        copy(Paths.get("/usr/share/games/robocode/robots"), dir.resolve("robots"));
        copy(Paths.get("target/classes"), dir.resolve("robots"));
        copy(Paths.get("target/test-classes"), dir.resolve("robots"));

        RobocodeEngine engine = new RobocodeEngine(dir.toFile());
        try {
            Battle battle = new Battle();
            engine.addBattleListener(battle);
            engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), 1, 450, 0.1, 100,
                    false, engine.getLocalRepository(robots), setups), true);
            return battle;
        } finally {
            engine.close();
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
    }

    /** The snapshots of one robot, by its index in the battle, turn by turn. */
    List<IRobotSnapshot> robot(int index) {
        List<IRobotSnapshot> robot = new ArrayList<>();
        for (ITurnSnapshot turn : turns) {
            robot.add(turn.getRobots()[index]);
        }
        return robot;
    }

    @Override
    public void onTurnEnded(TurnEndedEvent e) {
        turns.add(e.getTurnSnapshot());
    }

    @Override
    public void onBattleCompleted(BattleCompletedEvent e) {
        results = e.getSortedResults();
    }
}
