/*
 * Declares the private_true operations that PrivateTrueDaoImpl implements: insert with replace on
 * conflict, clear all, delete by integer id, and a blocking lookup by targetId.
 */
package app.db.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.bean.Private_TrueRoomBean;

@Dao
public interface PrivateTrueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPrivateTrue(Private_TrueRoomBean inputMessage);

    @Query("DELETE FROM private_true")
    void clearPrivateTrue();

    @Query("DELETE FROM private_true WHERE id=:id")
    void deletePrivateTrue(int id);

    /**
     * Runs on the calling thread and returns the first matching row, or null when none matches.
     */
    @Query("SELECT * FROM private_true where private_true.targetId =:targetId")
   Private_TrueRoomBean getPrivateTrue(String targetId);

}
