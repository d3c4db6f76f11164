package com.pelveno.tool.home.ai

/** A user's rating of an AI answer; stored as 0 (none), 1 (liked), 2 (disliked). */
enum class MessageRating { NONE, LIKED, DISLIKED }
