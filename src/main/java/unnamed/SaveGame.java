package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveGame {
    public int[] stats = {0, 0};
	public int matchTime = 0;
    
	public short weather = 0;
	public short[][] tactics = new short[16][7];
	public short[] playerSkills = new short[24];
	public short[] teamSkills = new short[8];
	public short[] formation = {0, 0, 0, 0};
	public short[] score = {0, 0};
    public short halfTime = -1;
    public short fatigue = -1;
    public short morale = -1;
    public short stamina = -1;
    public short reserve;
    public String storePrefix = "";
    public String teamName = "";
	public String opponentName = "";
	public String coachName = "";
	public String savedAt = "";
	
    public SaveGame(String storePrefix, String teamName) {
        this.storePrefix = storePrefix;
        if (!teamName.equals("")) this.teamName = teamName;
        
        RecordStore store = null;
        RecordEnumeration en = null;
        ByteArrayInputStream bis = null;
        DataInputStream dis = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		byte[] buffer;

        try {            
			// The store is created if absent. The record layout must match save exactly, field for
			// field and in the same order.
			store = RecordStore.openRecordStore(this.storePrefix + "WorldSoccer", true);
			en = store.enumerateRecords(null, null, true);
            // Throws on an empty store, which sends control to the catch block that writes the
            // default record.
            int id = en.nextRecordId();
            byte[] data = store.getRecord(id);
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);
			
            stats[0] = dis.readInt();        
            stats[1] = dis.readInt();        
			matchTime = dis.readInt();
			weather = dis.readShort();
			morale = dis.readShort();
			stamina = dis.readShort();
			halfTime = dis.readShort();
            fatigue = dis.readShort();
			for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
				tactics[x][y] = dis.readShort();
			}
			for (int x = 0; x < playerSkills.length; x++) playerSkills[x] = dis.readShort();
			for (int x = 0; x < teamSkills.length; x++) teamSkills[x] = dis.readShort();
			for (int x = 0; x < 4; x++) formation[x] = dis.readShort();
			score[0] = dis.readShort();
			score[1] = dis.readShort();
            reserve = dis.readShort();
            savedAt = dis.readUTF();
			this.teamName = dis.readUTF();
			opponentName = dis.readUTF();
			coachName = dis.readUTF();
			store.closeRecordStore();
        } catch (Exception e) {
			// no save record yet: write a fresh default one
			try {
				bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeInt(this.stats[0]);
                dos.writeInt(this.stats[1]);
                dos.writeInt(this.matchTime);
                dos.writeShort(this.weather);
                dos.writeShort(this.morale);
                dos.writeShort(this.stamina);
                dos.writeShort(this.halfTime);
                dos.writeShort(this.fatigue);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
                    dos.writeShort(-1);
                }
                for (int x = 0; x < this.playerSkills.length; x++) dos.writeShort(-1);
                for (int x = 0; x < this.teamSkills.length; x++) dos.writeShort(-1);
                for (int x = 0; x < 4; x++) dos.writeShort(-1);
                dos.writeShort(-1);
                dos.writeShort(-1);
                dos.writeShort(0); //reserve
                // Milliseconds since the epoch as a decimal string. It is set only here, and save
                // writes it back unchanged.
                savedAt = (new Date().getTime()) + "";
                dos.writeUTF(savedAt);
				dos.writeUTF(this.teamName);
				dos.writeUTF(opponentName);
				dos.writeUTF(this.coachName);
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
	
	public final void save(int matches, int matchTime, int weather, int morale, int stamina, int halfTime, int fatigue, int[][] matrix, int[] playerSkills, int[] teamSkills, int[] formation, int[] score, int reserve, String teamName, String opponentName) {
		// stats[0] keeps the highest value seen, stats[1] the latest. With 5 stored and 3 passed,
		// they become 5 and 3.
		if (matches > this.stats[0]) this.stats[0] = matches;
		this.stats[1] = matches;
        this.matchTime = matchTime;
		// Short.parseShort rejects anything outside -32768 to 32767, for example 40000. The
		// NumberFormatException is thrown before the try block and reaches the caller.
		this.weather = Short.parseShort(weather + "");
		this.morale = Short.parseShort(morale + "");
		this.stamina = Short.parseShort(stamina + "");
		this.halfTime = Short.parseShort(halfTime + "");
		this.fatigue = Short.parseShort(fatigue + "");
		for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
            this.tactics[x][y] = Short.parseShort(matrix[x][y] + "");
		}
		for (int x = 0; x < this.playerSkills.length; x++) this.playerSkills[x] = Short.parseShort(playerSkills[x] + "");
		for (int x = 0; x < this.teamSkills.length; x++) this.teamSkills[x] = Short.parseShort(teamSkills[x] + "");
		for (int x = 0; x < 4; x++) this.formation[x] = Short.parseShort(formation[x] + "");
		this.score[0] = Short.parseShort(score[0] + "");
		this.score[1] = Short.parseShort(score[1] + "");
        this.reserve = Short.parseShort(reserve + "");
		this.teamName = teamName;
		this.opponentName = opponentName;
		this.coachName = coachName;
		
		RecordStore store = null;
		byte[] buffer;
		DataOutputStream dos = null;
		ByteArrayOutputStream bos = null;
		
		try {
			store = RecordStore.openRecordStore(this.storePrefix + "WorldSoccer", true);
			bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            dos.writeInt(this.stats[0]);
            dos.writeInt(this.stats[1]);
            dos.writeInt(this.matchTime);
            dos.writeShort(this.weather);
            dos.writeShort(this.morale);
            dos.writeShort(this.stamina);
            dos.writeShort(this.halfTime);
            dos.writeShort(this.fatigue);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 7; y++) {
                dos.writeShort(this.tactics[x][y]);
            }
			for (int x = 0; x < 24; x++) dos.writeShort(playerSkills[x]);
            for (int x = 0; x < this.teamSkills.length; x++) dos.writeShort(this.teamSkills[x]);
            for (int x = 0; x < 4; x++) dos.writeShort(this.formation[x]);
            dos.writeShort(this.score[0]);
            dos.writeShort(this.score[1]);
            dos.writeShort(this.reserve);
            dos.writeUTF(this.savedAt);
			dos.writeUTF(this.teamName);
			dos.writeUTF(this.opponentName);
			dos.writeUTF(this.coachName);
			dos.flush();
            dos.close();
            buffer = bos.toByteArray();
            // Overwrites record 1, the first ID RMS assigns. That is the record the constructor
            // adds to a new store; a store left empty gets it here.
            if (store.getNumRecords() == 0) store.addRecord(buffer, 0, buffer.length);
            else store.setRecord(1, buffer, 0, buffer.length);
		} catch (Exception e) { return; }
		finally {
            if (store != null) {
				try { store.closeRecordStore(); }
				catch (Exception ex) { }
            }
        }
	}
}
