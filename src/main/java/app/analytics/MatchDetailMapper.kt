package app.analytics

import app.util.Md5Utils
import com.renmeto.videochat.app.data.OldMatch
import com.renmeto.videochat.app.data.RelationUserWrapper
import com.renmeto.videochat.app.data.user.User

/** The user a match-detail card shows, and the cache file names of media downloaded for it. */
object MatchDetailMapper {

    /** File name for media downloaded from this url: its MD5, with the url's extension. */
    @JvmStatic
    fun toFileName(url: String?): String {
        val path = url.orEmpty().substringBefore('?')
        val extension = path.substringAfterLast('/').substringAfterLast('.', "")
        val name = Md5Utils.md5(url.orEmpty())
        return if (extension.isEmpty()) name else "$name.$extension"
    }

    @JvmStatic fun fileName(url: String?) = toFileName(url)
    @JvmStatic fun buildFileName(url: String?) = toFileName(url)

    @JvmStatic fun map(match: OldMatch?): User? = match?.user
    @JvmStatic fun toMatchDetail(user: RelationUserWrapper?): User? = user?.relationUser?.user
    @JvmStatic fun fromRelationUser(user: RelationUserWrapper?): User? = toMatchDetail(user)
}
