// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.SudMGPWrapper.model;

/** The game's UI options, sent to the game as JSON when it asks for its config. */
public class GameConfigModel {
    public int gameMode = 1;
    public int gameCPU = 0;
    public int gameSoundControl = 0;
    public int gameSoundVolume = 100;
    public GameUi ui = new GameUi();

    public static class GameUi {
        public GamePing ping = new GamePing();
        public GameVersion version = new GameVersion();
    }

    public static class GamePing {
        public boolean hide = true;
    }

    public static class GameVersion {
        public boolean hide = true;
    }
}
