package app.dao;

/**
 * What MissionDao.getInstance() hands out: the mission store, cast to MissionDao by its users.
 */
public interface MissionStore {
}
