/*
 * Keeps a score per card id, loaded from and saved to a Java-serialized map in the app's private
 * "data" directory. One shared instance is built under a lock, and building it loads the map and
 * divides every score by 1.3. An interaction adds a fixed bonus once per card until save() clears
 * the session list. Each time-on-screen report adds between -0.2 and 0.8, and only save() writes
 * to disk.
 */
package ad.mopub;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class CardRewardStore
{

    public static CardRewardStore instance;
    public static ReentrantLock lock = new ReentrantLock();
    public Context context;
    public Map<Integer, Double> rewards;
    public ArrayList<Integer> shownThisSession;
    public ArrayList<Integer> interactions;


    public static CardRewardStore getInstance(Context context)
    {
        // The lock covers only creation, so the first caller's context is the one kept; later
        // calls get the same instance whatever context they pass.
        lock.lock();
        if(instance == null)
        {
            instance = new CardRewardStore(context);
        }
        lock.unlock();

        return instance;
    }


    public CardRewardStore(Context context)
    {
        // Starting from an empty map means a missing or unreadable file leaves every card with no
        // score.
        this.rewards = new HashMap<>();
        shownThisSession = new ArrayList<>();
        interactions = new ArrayList<>();
        this.context = context;

        File mapFile = new File(context.getDir("data", Context.MODE_PRIVATE), "map");

        try (FileInputStream fileStream = new FileInputStream(mapFile))
        {
            ObjectInputStream inputStream = new ObjectInputStream(fileStream);
            // A missing file raises FileNotFoundException, an IOException, which is caught below.
            rewards = (Map<Integer, Double>) inputStream.readObject();
            inputStream.close();

        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        // Runs on each construction, after the load: a stored 2.0 comes back as about 1.54.
        decayRewards();
    }

    public final void save()
    {
        // Clearing the session list lets each card earn the interaction bonus again after a save.
        shownThisSession.clear();

        File mapFile = new File(context.getDir("data", Context.MODE_PRIVATE), "map");

        try
        {
            ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(mapFile));
            outputStream.writeObject(rewards);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void reportInteraction(int cardId)
    {

        // A second interaction with the same card before save() adds nothing.
        if(shownThisSession.contains(cardId))
        {
            DebugLog.debug("CardsAI", "reportInteraction: Already intercated in current session.");
            return;
        }

        shownThisSession.add(cardId);

        DebugLog.debug("CardsAI", "reportInteraction: Interaction recorded " + cardId);

        if(!rewards.containsKey(cardId))
        {
            rewards.put(cardId, INTERACTION_REWARD);
        } else
        {
            rewards.put(cardId, rewards.get(cardId) + INTERACTION_REWARD);
        }
    }

    // Rewards time on screen, counting at most 5 seconds
    public final void reportTimeOnScreen(int cardId, long millis)
    {
        double range = 0.8;
        // With these constants this is min(millis, 5000) / 5000 - 0.2: 0 ms gives -0.2, 2500 ms
        // gives 0.3, and 5000 ms or more gives 0.8.
        double reward = (Math.min(5000, millis) / 5000.0) * (Math.abs(-0.2) + range) + -0.2;
        DebugLog.debug("CardsAI", "reportTimeOnScreen: " + cardId + " get a reward of " + reward);

        double oldReward = 0;

        if(rewards.containsKey(cardId))
        {
            oldReward = rewards.get(cardId);

        }

        if(!rewards.containsKey(cardId))
        {
            DebugLog.debug("CardsAI", "report card shown " + String.valueOf(cardId));

        }

        // A card seen for the first time starts from 0, so its score equals this report's reward.
        double newReward = oldReward + reward;
        rewards.put(cardId, newReward);
    }

    // Map decay function, called once on start up
    private void decayRewards()
    {
        for(Map.Entry<Integer, Double> entry : rewards.entrySet())
        {
            // setValue changes values without changing the map's structure, so updating while
            // iterating is allowed.
            entry.setValue(entry.getValue() / 1.3);
        }
    }


    private static final double INTERACTION_REWARD = 2;
}
