package unnamed;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public String labelText = "";
    public String captionText = "";
    public static MainMidlet midlet;
    public Timer timer;
    public static byte menuIndex;
    public static byte phase;
    public static byte[] palette;
    public static byte[] tileData;
    public static byte[] levelData;
    public static byte[] rawData;
    public static int frameCounter;
    public static int cursorIndex1;
    public static int cursorIndex4;
    public static int cursorIndex2;
    public static int homeTeam;
    public static int awayTeam;
    public static int cursorIndex3 = -1;
    public static int awaySlot = -1;
    public static int goalTicks;
    public static int homeScore;
    public static int awayScore;
    public static int matchLength;
    public static int elapsedTime;
    public static int minuteDivisor;
    public static int screenState;
    public static int focusPlayer;
    public static int loadProgress = 0;
    public static Graphics screenGraphics;
    public static Image backgroundImage;
    public static Image badgeImage;
    public static Image[] loadBarImages = new Image[2];
    public static boolean inputLocked;
    public static boolean running = true;
    public static boolean introDone;
    public static boolean started;
    public static boolean fadeIn;
    public static String[] creditLines;
    public static String[] teamNames = {"Argentina", "Australia", "Brazil", "England", "France", "Germany", "Ghana", "Holland", "Italy", "C.Ivory", "Korea", "Paraguay", "S.Arabia", "Spain", "Ukraine", "USA"};
    public static String[] leftPlayerNames = new String[11];
    public static String[] rightPlayerNames = new String[11];
    public static String[] lineupNames;
    public static StringBuffer scoreText = new StringBuffer();
    public static int loadBarWidth;
    public static int celebrateFrame;
    public static Actor[] sprites = new Actor[23];
    public static AudioPlayer controlsPanel;
    public static Image fontSmall;
    public static Image fontMedium;
    public static Image fontLarge;
    public static int textColumns;
    public static int lineSpacing;
    public static int fontMediumWidth;
    public static int fontMediumHeight;
    public static int highlightSlot;
    public static int focusIndex;

    // Lines up three sprites diagonally from the formation position of the leading sprite.
    public static void arrangeFormation(int offset) {
        // Indices run from 16 to 20 before the offset is subtracted, so offset must stay between
        // -2 and 16 to keep them within the 23 sprites.
        int anchor;
        int first;
        switch (Actor.formation) {
            case 0:
            case 1:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 17;
                        first = 17;
                        break;
                    case 1:
                        anchor = 18;
                        first = 17;
                        break;
                    case 2:
                        anchor = 19;
                        first = 18;
                        break;
                    // Any formation or leadIndex outside the listed cases leaves every sprite
                    // where it is.
                    default:
                        return;
                }
                break;
            case 2:
            case 3:
            case 4:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 18;
                        first = 18;
                        break;
                    case 1:
                        anchor = 19;
                        first = 18;
                        break;
                    case 2:
                        anchor = 20;
                        first = 18;
                        break;
                    default:
                        return;
                }
                break;
            case 5:
                switch (Actor.leadIndex) {
                    case 0:
                        anchor = 17;
                        first = 16;
                        break;
                    case 1:
                        anchor = 18;
                        first = 17;
                        break;
                    case 2:
                        anchor = 19;
                        first = 18;
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }

        // The lead sprite is always one of the three moved, so its formation point is read here
        // and reused. With offset 0, formation 0 and leadIndex 1, sprite 18 is the lead and
        // sprites 17, 18 and 19 go to its point, then +30,+10 and +60,+20 from it.
        Actor lead = sprites[anchor - offset];
        sprites[first - offset].moveTo(lead.formationX[Actor.formation], lead.formationY[Actor.formation]);
        sprites[first + 1 - offset].moveTo(lead.formationX[Actor.formation] + 30, lead.formationY[Actor.formation] + 10);
        sprites[first + 2 - offset].moveTo(lead.formationX[Actor.formation] + 60, lead.formationY[Actor.formation] + 20);
    }

    private static void resetMatch() {
        controlsPanel.stopPlayback();
        homeScore = 0;
        awayScore = 0;
        if (!Actor.isReversed && Actor.hasBonus) {
            // focusPlayer holds the length of the previous score text, so this clears the whole
            // buffer. It starts at 0, and StringBuffer.delete clamps an end past the length but
            // throws if it is negative.
            scoreText.delete(0, focusPlayer);
            scoreText.append("User " + homeScore + " Com " + awayScore);
        } else {
            scoreText.delete(0, focusPlayer);
            // Each name is cut to its first three letters, e.g. "Arg 0 Bra 0". This needs every
            // team name to be at least three characters long; "USA" is exactly three.
            scoreText.append(teamNames[homeTeam].substring(0, 3) + " " + homeScore + " " + teamNames[awayTeam].substring(0, 3) + " " + awayScore);
        }

        focusPlayer = scoreText.length();
        goalTicks = 0;
        elapsedTime = 0;
        // The ratio 720 / 8 is always 90, so elapsedTime / minuteDivisor reaches 90 exactly when
        // elapsedTime reaches matchLength. For example, cursorIndex2 = 2 gives 1440 and 16. A
        // cursorIndex2 of 0 makes minuteDivisor zero.
        matchLength = cursorIndex2 * 720;
        minuteDivisor = cursorIndex2 * 8;
        phase = 0;
        menuIndex = 0;
        started = false;
        fadeIn = false;
        inputLocked = false;
        frameCounter = 0;
        introDone = false;
        if (lineupNames == null) {
            lineupNames = new String[]{"Abondanzeri", "Heinza", "J.Solin", "W.Sanuel", "M.Alemeyta", "D.Someone", "P.Aimah", "J.Velon", "J.Zaneddi", "C.Teves", "H.Cresbo", "M.Schwerzer", "S.Lazalidis", "L.Melicevic", "L.Naill", "T.Bopovic", "B.Emarton", "V.Gralla", "T.Cahell", "L.Wilkshira", "H.Kawell", "M.Vituka", "N.Deda", "Gilborto", "Luzio", "Kafu", "R.Carros", "Keke", "Klebersen", "J.Baptisto", "Ronaldinio", "Atriano", "Ronaldu", "D.Janes", "A.Core", "R.Ferdanand", "J.Terri", "G.Niville", "J.Coll", "F.Lanpard", "S.Gerrord", "D.Beckhan", "M.Oven", "W.Rooniy", "F.Balthez", "L.Thuran", "W.Galles", "P.Viella", "M.Sylvestre", "C.Makelili", "Z.Zidann", "E.Petid", "F.Laboeuf", "T.Honry", "D.Trezeget", "O.Kahm", "P.Lahn", "R.Hoth", "M.Jansyen", "A.Friedrick", "D.Hamam", "T.Flings", "F.Earnst", "M.Ballock", "M.Klosse", "L.Podolsky", "G.Ovu", "A.Anssah", "S.Kufor", "J.Mensiah", "E.Piappoe", "S.Appoah", "H.Saupei", "S.Muntsari", "A.Yakobu", "P.Taigoe", "M.Anoah", "E.Van der Sah", "J.Mathsijsen", "K.Jariens", "B.Optam", "M.Neerdink", "E.Dovids", "G.Baoting", "M.Bonnel", "A.Robbern", "D.Kuijit", "R.V.Nistelroy", "G.Bufon", "F.Cucu", "F.Cannawaro", "A.Nesda", "M.Oddu", "G.Zambrutta", "A.Pirro", "D.De Rossy", "S.Barrone", "F.Totty", "A.Del Pierro", "G.Gmamhouan", "B.Kowassi", "A.Buka", "C.Domoroud", "E.Eboeu", "K.Tourre", "G.Yipi Yapa", "S.Tiane", "B.Kaolou", "A.Keyta", "D.Drougba", "W.J.Li", "Y.M.Hyuen", "J.C.Choy", "M.S.Li", "T.Y.Keem", "J.S.Pak", "Y.P.Li", "C.G.Sung", "J.H.Yoong", "K.H.Seowl", "J.H.Ahnn", "D.Gumez", "Ceceres", "Canizza", "D.Gavilian", "Gamala", "R.Acona", "E.Barrieto", "Santus", "Benifez", "Santa Crooz", "N.Cueras", "Al-Deyea", "Al Jahari", "R.Takor", "A.Zabromawi", "Al-Syahrri", "Al-Syahrrani", "Al-Shlhoub", "M.Nour", "Al-Temyiat", "Al-Jaeber", "Al-Yanni", "I.Cassilas", "M.Saugado", "C.Poyul", "Lupez", "R.Sargio", "R.Visente", "X.Alunso", "S.L.Gargia", "S.Jaoquim", "F.Torreis", "G.Raol", "O.Shevkevsky", "O.Radchinku", "A.Russul", "A.Nismashny", "V.Yezirsky", "O.Gusov", "A.Housin", "O.Sheilaiyev", "S.Nasarinko", "A.Veronien", "A.Shevchienko", "Hahnimann", "F.Heiduk", "Cherundulo", "G.Vanniy", "J.Conred", "Beasliy", "O Brein", "C.Reinna", "L.Donoven", "S.Qualanta", "A.Freedy"};
        }

        // The lineup holds 11 names per team in teamNames order, so homeTeam and awayTeam must be
        // 0 to 15. Team 2 starts at index 22.
        System.arraycopy(lineupNames, homeTeam * 11, leftPlayerNames, 0, 11);
        System.arraycopy(lineupNames, awayTeam * 11, rightPlayerNames, 0, 11);
        // The full list is dropped once the two sides are copied. The null check above rebuilds it
        // on the next reset.
        lineupNames = null;
        loadAllImages();
        // Both fields start at -1, so before the first match they never equal a team. Afterwards
        // they hold the teams just set up.
        if (cursorIndex3 != homeTeam) {
            cursorIndex3 = homeTeam;
        }

        if (awaySlot != awayTeam) {
            awaySlot = awayTeam;
        }

    }

    private static void loadHelpText(int screen) {
        // Screen 41 fills in the controls help and 42 the credits. Any other value leaves
        // creditLines as it was.
        if (screen == 41) {
            creditLines = new String[]{"Challenge the best 16 teams", "in world soccer mode!", "", "Control", "Move player in 8 directions,", "press 5 to pass or shoot.", "", "Key Config", "1 - up left", "2 - up", "3 - up right", "4 - left", "6 - right", "7 - down left", "8 - down", "9 - down right", "5 - shoot/ passing"};
        } else if (screen == 42) {
            creditLines = new String[]{"", "Developed by:", "Kestrel Studio", "www.kestrel-studio.example"};
        }

    }

    public final void startGame(final int command) {
        started = true;
        loadProgress = 0;
        screenState = 30;
        started = false;
        if (command == 90 || command == 11) {
            // A failed load is ignored. The images it would have set stay null, and screenState
            // still becomes 31.
            try {
                if (backgroundImage == null) {
                    backgroundImage = Image.createImage("/MainLogo.i");
                }

                if (badgeImage == null) {
                    badgeImage = Image.createImage("/InfoTextbox.i");
                }

                // The tile data and palette are read again on every call, but each load-bar image
                // is built only once.
                tileData = loadResource("/LoadingBar.d", 72);
                palette = loadResource("/Unipal.p", 768);
                if (loadBarImages[0] == null) {
                    loadBarImages[0] = createPngImage(8, 9, 256, tileData, palette, 0, 0, 0, 0);
                }

                if (loadBarImages[1] == null) {
                    loadBarImages[1] = createPngImage(8, 9, 256, tileData, palette, 0, 2, 0, 0);
                }
            } catch (Exception e) {
            }

            if (command == 90) {
                // The width is the title in the medium font plus a 15-pixel margin.
                loadBarWidth = measureText(teamNames[homeTeam] + " VS " + teamNames[awayTeam], 2) + 15;
            }

            screenState = 31;
        }

        (new Thread() {
            public int code;
            private final GameCanvas canvas;

            {
                this.canvas = GameCanvas.this;
                this.code = command;
            }

            public final void run() {
                try {
                    if (this.code == 90) {
                        Thread.currentThread();
                        Thread.sleep(1000L);
                    }

                    Thread.currentThread();
                    Thread.sleep(50L);
                } catch (Exception e) {
                }

                this.canvas.onCommand(this.code);
            }
        }).start();
    }

    private static void endTitle(int command) {
        running = false;
        // running is cleared before progress starts over the full 176x220 screen.
        startProgress(0, 0, 176, 220, 8, command);
    }

    /**
     * Sums charWidth per character, so an empty string measures 0.
     */
    private static int measureText(String text, int fontType) {
        int l = 0;

        for(int i = 0; i < text.length(); ++i) {
            l += charWidth(text.charAt(i), fontType);
        }

        return l;
    }

    /**
     * Alignment 0 places text from x, 1 centres it on x and 2 ends it at x - 1. The text is
     * measured first with the same widths used to advance.
     */
    private static void drawScaledText(String text, int x, int y, int fontType, int alignment, int lineWidth, int lineY, int limit, int height) {
        if (alignment == 2) {
            --x;
        }

        int i1 = x;
        int j1 = 0;
        int k1 = 0;

        int i2;
        for(i2 = 0; i2 < text.length(); ++i2) {
            x += charWidth(text.charAt(i2), fontType);
        }

        if (alignment == 0) {
            i2 = i1;
        } else if (alignment == 1) {
            // Example: x = 100 and a 40-pixel wide text gives a start of 80 when centred, and 59
            // when right-aligned.
            i2 = i1 - (x - i1) / 2;
        } else {
            i2 = i1 - (x - i1);
        }

        x = i2;

        // Each glyph is clipped to the intersection of its cell and the given clip rectangle.
        for(i2 = 0; i2 < text.length(); ++i2) {
            int j2 = charIndex(text.charAt(i2));
            int k2 = charWidth(text.charAt(i2), fontType);
            int l2 = j2 / 10;
            int i3 = x < lineWidth ? lineWidth : x;
            int k3 = y < lineY ? lineY : y;
            int j3;
            int l3;
            if (fontType == 1) {
                // If the cell passes the rectangle's right edge, the width is cut to that edge. If
                // it starts left of the rectangle, only the part inside is kept. Example:
                // lineWidth 10, limit 50, an 8-pixel cell at x = 56 gives a width of 4.
                l3 = x + textColumns > lineWidth + limit ? Math.min(lineWidth + limit - x, limit) : (x < lineWidth ? x + textColumns - lineWidth : textColumns);
                j3 = y + lineSpacing > lineY + height ? Math.min(lineY + height - y, height) : (y < lineY ? y + lineSpacing - lineY : lineSpacing);
                screenGraphics.setClip(i3, k3, l3, j3);
                // Glyph sheets hold 10 cells per row. Index 23 is row 2, column 3, and the sheet
                // is shifted so that this cell lands at x, y. Anchor 20 is TOP | LEFT.
                screenGraphics.drawImage(fontSmall, x - textColumns * (j2 - 10 * l2), y - lineSpacing * l2, 20);
            } else if (fontType == 2) {
                l3 = x + fontMediumWidth > lineWidth + limit ? Math.min(lineWidth + limit - x, limit) : (x < lineWidth ? x + fontMediumWidth - lineWidth : fontMediumWidth);
                j3 = y + fontMediumHeight > lineY + height ? Math.min(lineY + height - y, height) : (y < lineY ? y + fontMediumHeight - lineY : fontMediumHeight);
                screenGraphics.setClip(i3, k3, l3, j3);
                screenGraphics.drawImage(fontMedium, x - fontMediumWidth * (j2 - 10 * l2), y - fontMediumHeight * l2, 20);
            } else {
                l3 = x + highlightSlot > lineWidth + limit ? Math.min(lineWidth + limit - x, limit) : (x < lineWidth ? x + highlightSlot - lineWidth : highlightSlot);
                j3 = y + focusIndex > lineY + height ? Math.min(lineY + height - y, height) : (y < lineY ? y + focusIndex - lineY : focusIndex);
                screenGraphics.setClip(i3, k3, l3, j3);
                screenGraphics.drawImage(fontLarge, x - highlightSlot * (j2 - 10 * l2), y - focusIndex * l2, 20);
            }

            x += k2;
        }

        // The clip goes back to the full 176x220 screen so that later drawing is not cut to the
        // last glyph.
        screenGraphics.setClip(0, 0, 176, 220);
    }

    /**
     * This uses the same alignment and glyph-sheet layout as drawScaledText, but each glyph is
     * clipped only to its own cell.
     */
    private static void drawText(String text, int x, int y, int fontType, int alignment) {
        if (alignment == 2) {
            --x;
        }

        int i1 = x;
        int j1 = 0;
        int k1 = 0;

        int i2;
        for(i2 = 0; i2 < text.length(); ++i2) {
            x += charWidth(text.charAt(i2), fontType);
        }

        if (alignment == 0) {
            i2 = i1;
        } else if (alignment == 1) {
            i2 = i1 - (x - i1) / 2;
        } else {
            i2 = i1 - (x - i1);
        }

        x = i2;

        for(i2 = 0; i2 < text.length(); ++i2) {
            int j2 = charIndex(text.charAt(i2));
            int k2 = charWidth(text.charAt(i2), fontType);
            int l2 = j2 / 10;
            // Type 1 uses the small font, textColumns by lineSpacing. Type 2 uses the medium font,
            // and any other value the large font, highlightSlot by focusIndex.
            if (fontType == 1) {
                screenGraphics.setClip(x, y, textColumns, lineSpacing);
                screenGraphics.drawImage(fontSmall, x - textColumns * (j2 - 10 * l2), y - lineSpacing * l2, 20);
            } else if (fontType == 2) {
                screenGraphics.setClip(x, y, fontMediumWidth, fontMediumHeight);
                screenGraphics.drawImage(fontMedium, x - fontMediumWidth * (j2 - 10 * l2), y - fontMediumHeight * l2, 20);
            } else {
                screenGraphics.setClip(x, y, highlightSlot, focusIndex);
                screenGraphics.drawImage(fontLarge, x - highlightSlot * (j2 - 10 * l2), y - focusIndex * l2, 20);
            }

            x += k2;
        }

        screenGraphics.setClip(0, 0, 176, 220);
    }
}
