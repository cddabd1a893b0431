/*
 * Keeps one game save in memory and persists it as a single record in an RMS store named by
 * storePrefix plus "WorldSoccer". The constructor reads that record field by field with a
 * DataInputStream; if any step fails, for example when the store holds no record yet, it writes a
 * default record instead, with every table slot set to -1 and gameDate set to the current time in
 * milliseconds. save copies its int arguments into the short fields and rewrites the whole record.
 * Reading, the default write and save all use one field order: three ints, five shorts, the 16×7
 * group table, 24 fixtures, 8 quarter-finalists, 4 semi-finalists, 2 finalists, reserve, then four
 * UTF strings. Any layout change must be made in all three.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveGame {
    /**
     * Index 0 holds the best score ever saved and index 1 the score from the latest save.
     */
    public int[] highScores = {0, 0};
	public int tournamentScore = 0;
    
	public short tournamentStage = 0;
	/**
	 * 16 rows of 7 shorts, stored row by row, so the record holds 112 shorts for this table.
	 */
	public short[][] groupTable = new short[16][7];
	public short[] fixtures = new short[24];
	public short[] quarterFinalists = new short[8];
	public short[] semiFinalists = {0, 0, 0, 0};
	public short[] finalists = {0, 0};
    /**
     * -1 marks that no match is recorded; these are the values the default record writes.
     */
    public short homeScore = -1;
    public short awayScore = -1;
    public short homeTeam = -1;
    public short awayTeam = -1;
    public short reserve;
    public String storePrefix = "";
    public String userId = "";
	public String userName = "";
	public String password = "";
	public String gameDate = "";
	
    public SaveGame(String storePrefix, String userId) {
        this.storePrefix = storePrefix;
        // An empty userId keeps the empty default; a record read below replaces it either way.
        if (!userId.equals("")) this.userId = userId;
        
        RecordStore store = null;
        RecordEnumeration en = null;
        ByteArrayInputStream bis = null;
        DataInputStream dis = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		byte[] buffer;

        try {            
			store = RecordStore.openRecordStore(this.storePrefix + "WorldSoccer", true);
			// Only the first record the enumeration yields is read; if the store has none,
			// nextRecordId throws and control goes to the default write.
			en = store.enumerateRecords(null, null, true);
            int id = en.nextRecordId();
            byte[] data = store.getRecord(id);
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);
			
            highScores[0] = dis.readInt();        
            highScores[1] = dis.readInt();        
			tournamentScore = dis.readInt();
			tournamentStage = dis.readShort();
			homeTeam = dis.readShort();
			awayTeam = dis.readShort();
			homeScore = dis.readShort();
            awayScore = dis.readShort();
			for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
				groupTable[x][y] = dis.readShort();
			}
			// These lengths come from the arrays, 24 and 8, which match the counts that save
			// writes.
			for (int x = 0; x < fixtures.length; x++) fixtures[x] = dis.readShort();
			for (int x = 0; x < quarterFinalists.length; x++) quarterFinalists[x] = dis.readShort();
			for (int x = 0; x < 4; x++) semiFinalists[x] = dis.readShort();
			finalists[0] = dis.readShort();
			finalists[1] = dis.readShort();
            reserve = dis.readShort();
            // gameDate is set only when the default record is made; save writes back whatever
            // value was read here.
            gameDate = dis.readUTF();
			this.userId = dis.readUTF();
			userName = dis.readUTF();
			password = dis.readUTF();
			store.closeRecordStore();
        } catch (Exception e) {
			// no save record yet: write a fresh default one
			try {
				bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeInt(this.highScores[0]);
                dos.writeInt(this.highScores[1]);
                dos.writeInt(this.tournamentScore);
                dos.writeShort(this.tournamentStage);
                dos.writeShort(this.homeTeam);
                dos.writeShort(this.awayTeam);
                dos.writeShort(this.homeScore);
                dos.writeShort(this.awayScore);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
                    dos.writeShort(-1);
                }
                for (int x = 0; x < this.fixtures.length; x++) dos.writeShort(-1);
                for (int x = 0; x < this.quarterFinalists.length; x++) dos.writeShort(-1);
                for (int x = 0; x < 4; x++) dos.writeShort(-1);
                dos.writeShort(-1);
                dos.writeShort(-1);
                dos.writeShort(0); //reserve
                // The creation time in milliseconds, kept as a decimal string.
                gameDate = (new Date().getTime()) + "";
                dos.writeUTF(gameDate);
				dos.writeUTF(this.userId);
				dos.writeUTF(userName);
				dos.writeUTF(this.password);
                dos.flush();
                dos.close();
                buffer = bos.toByteArray();
				// If opening the store failed, store is null here, and the method returns through
				// the catch. A record 1 that could not be read is overwritten in its place.
				if (store.getNumRecords() == 0) store.addRecord(buffer, 0, buffer.length);
				else store.setRecord(1, buffer, 0, buffer.length);
            } catch (Exception ex) { return; }
        } finally {
            if (store != null) {
				try { store.closeRecordStore(); }
				catch (Exception ex) { }
            }
        }
    }
	
	/**
	 * Each int goes through Short.parseShort of its decimal text. A value outside -32768..32767
	 * therefore throws NumberFormatException out of save before the store is opened, and the
	 * fields copied before it stay changed. The arrays must hold at least 16×7, 24, 8, 4 and 2
	 * entries. Store failures are swallowed, and the method just returns.
	 */
	public final void save(int highScore, int tournamentScore, int tournamentStage, int homeTeam, int awayTeam, int homeScore, int awayScore, int[][] groupTable, int[] fixtures, int[] quarterFinalists, int[] semiFinalists, int[] finalists, int reserve, String userId, String userName) {
		// highScores[0] keeps the highest value seen, highScores[1] the latest. With 5 stored and 3 passed,
		// they become 5 and 3.
		if (highScore > this.highScores[0]) this.highScores[0] = highScore;
		this.highScores[1] = highScore;
        this.tournamentScore = tournamentScore;
		// Example: 3 becomes the text "3" and then the short 3, while 40000 throws.
		this.tournamentStage = Short.parseShort(tournamentStage + "");
		this.homeTeam = Short.parseShort(homeTeam + "");
		this.awayTeam = Short.parseShort(awayTeam + "");
		this.homeScore = Short.parseShort(homeScore + "");
		this.awayScore = Short.parseShort(awayScore + "");
		for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
            this.groupTable[x][y] = Short.parseShort(groupTable[x][y] + "");
		}
		for (int x = 0; x < this.fixtures.length; x++) this.fixtures[x] = Short.parseShort(fixtures[x] + "");
		for (int x = 0; x < this.quarterFinalists.length; x++) this.quarterFinalists[x] = Short.parseShort(quarterFinalists[x] + "");
		for (int x = 0; x < 4; x++) this.semiFinalists[x] = Short.parseShort(semiFinalists[x] + "");
		this.finalists[0] = Short.parseShort(finalists[0] + "");
		this.finalists[1] = Short.parseShort(finalists[1] + "");
        this.reserve = Short.parseShort(reserve + "");
		this.userId = userId;
		this.userName = userName;
		this.password = password;
		
		RecordStore store = null;
		byte[] buffer;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		
		try {
			// The second argument creates the store if it does not exist.
			store = RecordStore.openRecordStore(this.storePrefix + "WorldSoccer", true);
			bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            dos.writeInt(this.highScores[0]);
            dos.writeInt(this.highScores[1]);
            dos.writeInt(this.tournamentScore);
            dos.writeShort(this.tournamentStage);
            dos.writeShort(this.homeTeam);
            dos.writeShort(this.awayTeam);
            dos.writeShort(this.homeScore);
            dos.writeShort(this.awayScore);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
                dos.writeShort(this.groupTable[x][y]);
            }
			for (int x = 0; x < 24; x++) dos.writeShort(fixtures[x]);
            for (int x = 0; x < this.quarterFinalists.length; x++) dos.writeShort(this.quarterFinalists[x]);
            for (int x = 0; x < 4; x++) dos.writeShort(this.semiFinalists[x]);
            dos.writeShort(this.finalists[0]);
            dos.writeShort(this.finalists[1]);
            dos.writeShort(this.reserve);
            dos.writeUTF(this.gameDate);
			dos.writeUTF(this.userId);
			dos.writeUTF(this.userName);
			dos.writeUTF(this.password);
			dos.flush();
            dos.close();
            buffer = bos.toByteArray();
            // Overwrites record 1, the first ID RMS assigns. That is the record the constructor
            // adds to a new store; a store left empty gets it here.
            if (store.getNumRecords() == 0) store.addRecord(buffer, 0, buffer.length);
            else store.setRecord(1, buffer, 0, buffer.length);
		} catch (Exception e) { return; }
		finally {
            // Runs after both success and failure, so the store is closed even after the early
            // return.
            if (store != null) {
				try { store.closeRecordStore(); }
				catch (Exception ex) { }
            }
        }
	}
}
