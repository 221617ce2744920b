CREATE TABLE categories (id INTEGER PRIMARY KEY, title TEXT NOT NULL);
CREATE TABLE contents (id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL, content TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0);
INSERT INTO categories (id, title) VALUES
(1, 'Patience'),
(2, 'Failure'),
(3, 'Friendship'),
(4, 'Change');
INSERT INTO contents (id, category_id, content) VALUES
(1, 1, 'The slow river still reaches the sea.'),
(2, 1, 'Waiting well is a skill, not a pause.'),
(3, 1, 'What you plant today you will not eat today, and that is fine.'),
(4, 1, 'Hurry adds noise, not speed.'),
(5, 2, 'A fall teaches the ground, the ground teaches the feet.'),
(6, 2, 'Every wrong turn draws the map a little clearer.'),
(7, 2, 'The plan that broke showed you where the weight was.'),
(8, 2, 'Mistakes are tuition you pay once if you listen.'),
(9, 3, 'A friend is the one who stays after the music stops.'),
(10, 3, 'Share the bread and the road gets shorter.'),
(11, 3, 'Good friends keep your secrets and your spare keys.'),
(12, 4, 'The tree keeps its roots and still lets go of its leaves.'),
(13, 4, 'You cannot step twice into the same morning.'),
(14, 4, 'Old doors close quietly so new ones can be heard.'),
(15, 4, 'Change is the one guest who never knocks.');
