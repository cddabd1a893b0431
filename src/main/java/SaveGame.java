/*
 * Persists one game-state record in a record store whose name is the prefix plus a fixed suffix.
 * The constructor loads the record into the public fields. When that fails, for example because
 * the store has no records, it writes a default record built from the current field values
 * instead. saveState narrows its int arguments into the short fields and rewrites the whole
 * record. Any field that is added or reordered must change the reader and both writers together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Saved game data, kept in a record store
public final class SaveGame
{
  /**
   * Index 0 keeps the best score across saves, and saveState overwrites index 1 with the latest
   * score.
   */
  public int[] highScores = { 0, 0 };
  public int   tournamentScore = 0; 

  public short tournamentStage = 0;
  /**
   * The table is 16 rows of 7 shorts, stored row by row in the record.
   */
  public short[][] groupTable = new short[16][7];
  public short[] fixtures = new short[24];
  public short[] quarterFinalists = new short[8];
  public short[] semiFinalists = { 0, 0, 0, 0 };
  public short[] finalists = { 0, 0 };
  /**
   * The default record writes whatever these four fields hold. That is -1 unless a read in the
   * constructor had already replaced the value before failing.
   */
  public short homeScore = -1;
  public short awayScore = -1;
  public short homeTeam = -1;
  public short awayTeam = -1;
  public short language;

  public String storePrefix = "";

  public String userId = "";
  public String userName = "";
  public String password = "";
  public String gameDate = "";

  public SaveGame(String prefix, String initialUserId)
  {
    storePrefix = prefix;
    // A successful load replaces userId with the stored one anyway, so the argument only reaches
    // the record through the default write.
    if(initialUserId.equals("") == false) userId = initialUserId;
    RecordStore recordstore = null;
    DataInputStream datainputstream = null;
    DataOutputStream dataoutputstream = null;
    ByteArrayInputStream bytearrayinputstream = null;
    ByteArrayOutputStream bytearrayoutputstream = null;
    try
    {
      // The store is opened with create set to true, so a missing store is created empty.
      // nextRecordId then fails, and control goes to the default write.
      recordstore = RecordStore.openRecordStore((new StringBuffer()).append(storePrefix).append("WorldSoccer").toString(), true);
      // With no filter or comparator the enumeration order is unspecified, so this read relies on
      // the store holding a single record.
      RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, true);
      bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(recordenumeration.nextRecordId()));
      datainputstream = new DataInputStream(bytearrayinputstream);
      // Fields must be read in exactly the order saveState writes them: three ints, five shorts,
      // 16x7 groupTable, 24 fixtures, 8 quarterFinalists, 4 semiFinalists, two finalists,
      // language, then four UTF strings.
      highScores[0] = datainputstream.readInt();
      highScores[1] = datainputstream.readInt();
      tournamentScore = datainputstream.readInt();
      tournamentStage = datainputstream.readShort();
      homeTeam = datainputstream.readShort();
      awayTeam = datainputstream.readShort();
      homeScore = datainputstream.readShort();
      awayScore = datainputstream.readShort();
      for(int i = 0; i < 16; i++)
        for(int j = 0; j < 7; j++)
          groupTable[i][j] = datainputstream.readShort();

      for(int i = 0; i < 24; i++)
        fixtures[i] = datainputstream.readShort();

      for(int i = 0; i < 8; i++)
        quarterFinalists[i] = datainputstream.readShort();

      for(int i = 0; i < 4; i++)
        semiFinalists[i] = datainputstream.readShort();

      finalists[0] = datainputstream.readShort();
      finalists[1] = datainputstream.readShort();
      language = datainputstream.readShort();
      gameDate = datainputstream.readUTF();
      userId = datainputstream.readUTF();
      userName = datainputstream.readUTF();
      password = datainputstream.readUTF();
      recordstore.closeRecordStore();
    }
    catch(Exception e)
    {
      // No readable record yet: write a fresh default one
      try
      {
        // If openRecordStore itself threw, recordstore is null, the store calls below throw into
        // the empty catch, and nothing is written.
        bytearrayoutputstream = new ByteArrayOutputStream();
        dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        dataoutputstream.writeInt(highScores[0]);
        dataoutputstream.writeInt(highScores[1]);
        dataoutputstream.writeInt(tournamentScore);
        dataoutputstream.writeShort(tournamentStage);
        dataoutputstream.writeShort(homeTeam);
        dataoutputstream.writeShort(awayTeam);
        dataoutputstream.writeShort(homeScore);
        dataoutputstream.writeShort(awayScore);
        // Arrays and finalists are stored as -1, and language as 0.
        for(int i = 0; i < 16; i++)
          for(int j = 0; j < 7; j++)
            dataoutputstream.writeShort(-1);

        for(int i = 0; i < 24; i++)
          dataoutputstream.writeShort(-1);

        for(int i = 0; i < 8; i++)
          dataoutputstream.writeShort(-1);

        for(int i = 0; i < 4; i++)
          dataoutputstream.writeShort(-1);

        dataoutputstream.writeShort(-1);
        dataoutputstream.writeShort(-1);
        dataoutputstream.writeShort(0);
        // gameDate becomes the current time in milliseconds as decimal text. It is set only here,
        // so saveState keeps writing the loaded date or the date of the default record.
        gameDate = (new StringBuffer()).append("").append((new Date()).getTime()).toString();
        dataoutputstream.writeUTF(gameDate);
        dataoutputstream.writeUTF(userId);
        dataoutputstream.writeUTF(userName);
        dataoutputstream.writeUTF(password);
        dataoutputstream.flush();
        dataoutputstream.close();
        byte[] data = bytearrayoutputstream.toByteArray();
        // The first record added to an empty store gets ID 1, the ID that saveState overwrites. A
        // record 1 that could not be read is overwritten in its place.
        if(recordstore.getNumRecords() == 0) recordstore.addRecord(data, 0, data.length);
        else recordstore.setRecord(1, data, 0, data.length);
      }
      catch(Exception e1) { }
    }
    finally
    {
      if(recordstore != null)
        try
        {
          recordstore.closeRecordStore();
        }
        catch(Exception e2) { }
    }
  }

  /**
   * Updates the fields from the arguments, then serializes the whole state and overwrites the
   * stored record. Any exception inside the try ends the save without telling the caller.
   */
  public final void saveState(int score, int newTournamentScore, int newStage, int newHomeTeam, int newAwayTeam, int newHomeScore, int newAwayScore, int [][]newGroupTable, int []newFixtures, int []newQuarterFinalists,
                              int [] newSemiFinalists, int newFinalists[], int newLanguage, String newUserId, String newUserName)
  {
    RecordStore recordstore = null;
    DataInputStream datainputstream = null;
    DataOutputStream dataoutputstream = null;
    ByteArrayInputStream bytearrayinputstream = null;
    ByteArrayOutputStream bytearrayoutputstream = null;
    // For example, with a best of 120, saving 90 keeps highScores[0] at 120 and sets highScores[1]
    // to 90.
    if(score > highScores[0]) highScores[0] = score;
    highScores[1] = score;
    tournamentScore = newTournamentScore;
    // Each int is narrowed through its decimal text. Short.parseShort throws NumberFormatException
    // outside -32768..32767, and because this runs before the try, the exception reaches the
    // caller with the earlier fields already changed.
    tournamentStage = Short.parseShort((new StringBuffer()).append("").append(newStage).toString());
    homeTeam = Short.parseShort((new StringBuffer()).append("").append(newHomeTeam).toString());
    awayTeam = Short.parseShort((new StringBuffer()).append("").append(newAwayTeam).toString());
    homeScore = Short.parseShort((new StringBuffer()).append("").append(newHomeScore).toString());
    awayScore = Short.parseShort((new StringBuffer()).append("").append(newAwayScore).toString());
    // newGroupTable needs at least 16 rows of 7 entries, and the other arrays need at least the
    // lengths used below, or an index exception reaches the caller.
    for(int i = 0; i < 16; i++)
      for(int j = 0; j < 7; j++)
        groupTable[i][j] = Short.parseShort((new StringBuffer()).append("").append(newGroupTable[i][j]).toString());

    for(int i = 0; i < 24; i++)
      fixtures[i] = Short.parseShort((new StringBuffer()).append("").append(newFixtures[i]).toString());

    for(int i = 0; i < 8; i++)
      quarterFinalists[i] = Short.parseShort((new StringBuffer()).append("").append(newQuarterFinalists[i]).toString());

    for(int i = 0; i < 4; i++)
      semiFinalists[i] = Short.parseShort((new StringBuffer()).append("").append(newSemiFinalists[i]).toString());

    finalists[0] = Short.parseShort((new StringBuffer()).append("").append(newFinalists[0]).toString());
    finalists[1] = Short.parseShort((new StringBuffer()).append("").append(newFinalists[1]).toString());
    language = Short.parseShort((new StringBuffer()).append("").append(newLanguage).toString());
    userId = newUserId;
    userName = newUserName;
    // password is assigned to itself, so the stored password stays whatever the constructor loaded
    // or wrote.
    password = password;
    try
    {
      recordstore = RecordStore.openRecordStore((new StringBuffer()).append(storePrefix).append("WorldSoccer").toString(), true);
      bytearrayoutputstream = new ByteArrayOutputStream();
      dataoutputstream = new DataOutputStream(bytearrayoutputstream);

      dataoutputstream.writeInt(highScores[0]);
      dataoutputstream.writeInt(highScores[1]);
      dataoutputstream.writeInt(tournamentScore);
      dataoutputstream.writeShort(tournamentStage);
      dataoutputstream.writeShort(homeTeam);
      dataoutputstream.writeShort(awayTeam);
      dataoutputstream.writeShort(homeScore);
      dataoutputstream.writeShort(awayScore);
      for(int i = 0; i < 16; i++)
        for(int j = 0; j < 7; j++)
          dataoutputstream.writeShort(groupTable[i][j]);
        
      // This writes newFixtures directly rather than the fixtures copy. The values match because
      // parseShort has already accepted each one as a short.
      for(int i = 0; i < 24; i++)
        dataoutputstream.writeShort(newFixtures[i]);
                                
      for(int i = 0; i < 8; i++)
        dataoutputstream.writeShort(quarterFinalists[i]);

      for(int i = 0; i < 4; i++)
        dataoutputstream.writeShort(semiFinalists[i]);

      dataoutputstream.writeShort(finalists[0]);
      dataoutputstream.writeShort(finalists[1]);
      dataoutputstream.writeShort(language);      

      // writeUTF needs non-null strings. A null newUserId or newUserName throws here, before the
      // record is touched, so the stored record stays unchanged.
      dataoutputstream.writeUTF(gameDate);
      dataoutputstream.writeUTF(userId);
      dataoutputstream.writeUTF(userName);
      dataoutputstream.writeUTF(password);
      dataoutputstream.flush();
      dataoutputstream.close();
      byte[] data = bytearrayoutputstream.toByteArray();
      // setRecord needs record 1 to exist. The constructor creates it when the store is empty, and
      // a store left empty gets it here.
      if(recordstore.getNumRecords() == 0) recordstore.addRecord(data, 0, data.length);
      else recordstore.setRecord(1, data, 0, data.length);
    }
    catch(Exception e) { }
    finally
    {
      if(recordstore != null)
        try
        {
          recordstore.closeRecordStore();
        }
        catch(Exception e1) { }
    }
  }
}
